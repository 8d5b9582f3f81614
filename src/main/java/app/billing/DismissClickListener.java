/*
 * Click handler whose only action is dismissing the dialog it was given, though it takes the
 * activity like the other dialog listeners.
 */
package app.billing;

import android.app.Dialog;
import android.view.View;

import com.obralin.lovesmileys.MainActivity;

public final class DismissClickListener implements View.OnClickListener {

	private MainActivity activity;
	private final Dialog dialog;

	public DismissClickListener(MainActivity activity, Dialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		dialog.dismiss();
	}
}
