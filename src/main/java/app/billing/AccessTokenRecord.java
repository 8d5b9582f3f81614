/*
 * Serializable holder for one access token with its expiry and last refresh dates, granted
 * permissions and token source, all in public fields set by the constructor.
 */
package app.billing;

import com.facebook.AccessTokenSource;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class AccessTokenRecord implements Serializable {
	public String token;
	public Date expires;
	public Date lastRefresh;
	public List<String> permissions;
	public AccessTokenSource source;

	public AccessTokenRecord(String token, Date expires, Date lastRefresh, List<String> permissions, AccessTokenSource source) {
		this.token = token;
		this.expires = expires;
		this.lastRefresh = lastRefresh;
		// The caller's list is kept by reference, not copied.
		this.permissions = permissions;
		this.source = source;
	}
}
