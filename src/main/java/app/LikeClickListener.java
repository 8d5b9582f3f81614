/*
 * Handles a tap on a dialog's like button. It marks the rate prompt as done when a network is up,
 * opens the Facebook screen with the app page to check, and closes the dialog.
 */
package app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obralin.lovesmileys.MainActivity;

import app.billing.DeviceUtil;
import app.billing.MainHostActivity;

public final class LikeClickListener implements View.OnClickListener {
	/**
	 * The app's Facebook page, appended to https://www.facebook.com/ by LikePageDialogFragment.
	 */
	static final String APP_PAGE = "LoveSmileysApp";

	private MainActivity activity;
	private final Dialog dialog;

	public LikeClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Connectivity is read through MainActivity.getInstance(). When offline the rate_done flag
		// stays unset, but the Facebook screen still opens.
		if (DeviceUtil.isNetworkConnected(MainActivity.getInstance())) {
			SharedPreferences.Editor edit = activity.getSharedPreferences("rate_us", 0).edit();
			edit.putBoolean("rate_done", true);
			edit.commit();
		}
		Intent likeIntent = new Intent(activity, MainHostActivity.class);
		likeIntent.putExtra("app_url_to_like", APP_PAGE);
		activity.startActivity(likeIntent);
		dialog.dismiss();
	}
}
