/*
 * Click handler that logs an analytics event, opens the system accessibility settings screen for a
 * result with request code 0, and then dismisses the dialog it was built with.
 */
package app.billing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.obralin.lovesmileys.MainActivity;

public final class AccessibilityClickListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public AccessibilityClickListener(MainActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		FlurryAgent.logEvent("MAIN_SCREEN_ACTIVATION");

		Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
		// The flag marks this settings screen to be cleared from the task when the task is reset.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();

	}
}
