/*
 * Dialog that asks a Facebook-logged-in user whether to continue or change accounts. getInstance
 * reuses one static instance and replaces the static user on each call, so onCreateDialog shows
 * whichever user was passed last. The Continue button moves the host to STATE_LOGGED_OUT. Change
 * User closes the active session, clears its token, clears the host's user state and sets
 * loggedOut.
 */
package app.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

public final class LoggedInUserDialog extends DialogFragmentBase implements DialogInterface.OnClickListener {
    private static LoggedInUserDialog instance;
    private static GraphUser user;

    public static LoggedInUserDialog getInstance(GraphUser user) {
        if (instance == null)
            instance = new LoggedInUserDialog();
        LoggedInUserDialog.user = user;
        return instance;
    }

    @Override
    public final Dialog onCreateDialog() {
        ProfilePictureView pictureView = new ProfilePictureView(getActivity());
        // The user must be set through getInstance before the dialog is created; its id and name
        // are read here.
        pictureView.setProfileId(user.getId());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Currently Logged in as " + user.getName());
        builder.setView(pictureView);
        builder.setMessage("Would you like to continue ?");
        builder.setPositiveButton("Change User", this);
        builder.setNegativeButton("Continue", this);
        return builder.create();
    }

    @Override
    public final void onResume() {
        super.onResume();
        dismissed = false;
        if (dialog == null)
            return;
        // Made non-cancellable on every resume so back and outside taps do not close it; nothing
        // happens if no dialog exists yet.
        dialog.setCancelable(false);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainHostActivity activity = (MainHostActivity) getActivity();
        switch(which){
            case DialogInterface.BUTTON_NEGATIVE:
                activity.setState(MainHostActivity.STATE_LOGGED_OUT);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // Requires an active Facebook session, which is closed, cleared and then unset.
                Session session = Session.getActiveSession();
                session.closeAndClearTokenInformation();
                Session.setActiveSession(null);
                activity.clearUserState();
                activity.loggedOut = true;
                break;
        }
        setDismissed(false);
    }
}
