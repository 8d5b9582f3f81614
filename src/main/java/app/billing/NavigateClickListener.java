/*
 * Click handler that starts SecondActivity from the stored activity and then dismisses the dialog.
 */
package app.billing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obralin.lovesmileys.MainActivity;

public final class NavigateClickListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public NavigateClickListener(MainActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		// The intent's context comes from MainActivity.getInstance(), while the launch goes
		// through the stored activity.
		Intent helpIntent = new Intent(MainActivity.getInstance(), SecondActivity.class);
		activity.startActivity(helpIntent);

		dialog.dismiss();

	}
}
