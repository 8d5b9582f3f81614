/*
 * Serializable holder of two package-visible strings; toString prints both, showing unset fields
 * as null.
 */
package app.billing;

import java.io.Serializable;

/** Two strings, such as an app's id and name. */
final class StringPair implements Serializable {
	String first;
	String second;

	@Override
	public final String toString() {
		return "StringPair [first=" + first + ", second=" + second + "]";
	}
}
