/*
 * On tap, opens a store page in whichever app handles the view intent, but only when a network is
 * connected; offline the tap does nothing.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the animated smileys app's store page when online.
 */
public final class GetItClickListener implements View.OnClickListener {
	private final Activity activity;

	public GetItClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (DeviceUtil.isNetworkConnected(activity)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.smiley")));
		}
	}
}
