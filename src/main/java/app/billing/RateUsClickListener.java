/*
 * Click handler that records "rate_done" as true in the "rate_us" preferences when a network
 * connection is reported. In every case it then opens FeedbackActivity and dismisses the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.obralin.lovesmileys.MainActivity;

public final class RateUsClickListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public RateUsClickListener(MainActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		if (DeviceUtil.isNetworkConnected(MainActivity.getInstance())) {

			SharedPreferences prefs = activity.getSharedPreferences("rate_us", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("rate_done", true);
			// commit writes synchronously, so the flag is stored before the feedback screen opens.
			edit.commit();
		}

		Intent mailIntent = new Intent(MainActivity.getInstance(), FeedbackActivity.class);
		activity.startActivity(mailIntent);
		dialog.dismiss();
	}
}
