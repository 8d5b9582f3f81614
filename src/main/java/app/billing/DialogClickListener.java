/*
 * Handles a ConfirmDialogFragment's button. Only the action "finish" has an effect: it closes the
 * activity that hosts the fragment.
 */
package app.billing;

import android.content.DialogInterface;

/**
 * The OK button of a ConfirmDialogFragment: action "finish" closes the host screen.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
	private final ConfirmDialogFragment fragment;
	private final String action;

	DialogClickListener(ConfirmDialogFragment fragment, String action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The constant is compared first, so a null action simply gives false.
		if ("finish".equals(action))
			fragment.getActivity().finish();
	}
}
