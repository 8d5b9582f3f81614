/*
 * Facebook request callback that turns a feed post response into a title and a message and passes
 * both to MainHostActivity.showFeedResult.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;

final class FeedPostCallback implements Request.Callback {

	private MainHostActivity activity;
	private String errorMessage;

	FeedPostCallback(MainHostActivity activity) {
		this.activity = activity;
		this.errorMessage = null;
	}

	@Override
	public final void onCompleted(Response response) {
		String title = null;
		String alertMessage = null;
		if (response.getError() == null) {
			title = activity.getString(ResourceStrings.success);
			alertMessage = "Feed Successfully Posted To Timeline";
		} else {
			title = activity.getString(ResourceStrings.error);
			alertMessage = response.getError().getErrorMessage();
			// errorMessage is set only on failure and stays set, so a later success on the same
			// callback instance still passes the old error.
			errorMessage = alertMessage;
		}

		MainHostActivity.showFeedResult(activity, title, alertMessage, errorMessage);
	}

}
