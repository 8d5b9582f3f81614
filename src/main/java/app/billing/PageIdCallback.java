/*
 * Facebook request callback that reads the first entry of the response's "data" array and takes
 * its page_id. If an id is found, it finishes MainHostActivity.instance. Otherwise it hands off to
 * a PageIdCallbackHelper built with this callback, and getOwner exposes the callback's owner.
 */
package app.billing;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageIdCallback implements Request.Callback {
	private PageHost owner;

	PageIdCallback(PageHost owner) {
		this.owner = owner;
	}

	public static PageHost getOwner(PageIdCallback callback) {
		return callback.owner;
	}

	@Override
	public final void onCompleted(Response response) {
		DoneListener doneListener = new PageIdCallbackHelper(this);
		String pageId = null;

		GraphObject graphObject = response.getGraphObject();
		if (graphObject != null) {
			JSONObject jsonResponse = graphObject.getInnerJSONObject();

			try {
				JSONArray resultsList = jsonResponse.getJSONArray("data");
				// A missing graph object, an empty array, or a missing key (thrown as
				// JSONException) all leave pageId null.
				if (resultsList.length() > 0)
					pageId = ((JSONObject) resultsList.get(0)).get("page_id").toString();
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		// A known page id closes the host activity; otherwise the listener continues
		if (pageId != null && !pageId.equals("")) {

			MainHostActivity.instance.finish();
		} else
			doneListener.onDone();
	}
}
