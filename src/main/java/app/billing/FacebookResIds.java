/*
 * Holds the like-page dialog's layout id so that other code can refer to it here.
 */
package app.billing;

import com.obralin.lovesmileys.R;

/**
 * Layout ids from R for the Facebook screen, as ResourceStrings holds string ids.
 */
public final class FacebookResIds {
	public static final int dialog_like_page = R.layout.dialog_like_page;
}
