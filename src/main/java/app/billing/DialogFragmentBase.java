/*
 * Base for dialog fragments. The final platform onCreateDialog first asks the no-argument hook and
 * keeps its dialog, falling back to a styled default; setDismissed records the dismissal before
 * closing.
 */
package app.billing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * DialogFragment whose subclasses build their dialog in onCreateDialog(); when that gives null the
 * platform's dialog is made with style and theme.
 */
public class DialogFragmentBase extends DialogFragment {
	int style;
	int theme;
	Dialog dialog;
	boolean dismissed;

	public Dialog onCreateDialog() {
		return null;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = onCreateDialog();
		if (dialog == null) {
			// setStyle must come before super.onCreateDialog, which reads the style and theme.
			setStyle(style, theme);
			dialog = super.onCreateDialog(savedInstanceState);
		}
		return dialog;
	}

	final void setDismissed(boolean allowStateLoss) {
		// dismissAllowingStateLoss also works after state is saved; plain dismiss does not.
		dismissed = true;
		if (allowStateLoss)
			dismissAllowingStateLoss();
		else
			dismiss();
	}
}
