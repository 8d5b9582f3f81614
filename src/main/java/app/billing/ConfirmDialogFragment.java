/*
 * Builds an alert dialog with the stored title and message and a single OK button, whose click
 * goes to DialogClickListener along with the stored action string.
 */
package app.billing;

import android.app.AlertDialog;
import android.app.Dialog;

public final class ConfirmDialogFragment extends DialogFragmentBase {
	private final String title;
	private final String message;
	private final String positiveAction;
	private MainHostActivity owner;
	
    ConfirmDialogFragment(MainHostActivity owner, String title, String message, String action){
    	this.owner = owner;
        this.title = title;
        this.message = message;
        positiveAction = action;
    }
    
    @Override
    public final Dialog onCreateDialog() {
        // The builder gets the static MainHostActivity.activity as its context, not the owner
        // field.
        return (new AlertDialog.Builder(MainHostActivity.activity)).setTitle(title).setMessage(message).setPositiveButton(
				ResourceStrings.ok, new DialogClickListener(this, positiveAction)).create();
    }
}
