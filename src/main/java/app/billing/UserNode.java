/*
 * Serializable id and name pair; toString prints both, unset fields as null.
 */
package app.billing;

import java.io.Serializable;

/** A user's id and name. */
final class UserNode implements Serializable {
	String id;
	String name;

	@Override
	public final String toString() {
		return "UserNode [id=" + id + ", name=" + name + "]";
	}
}
