/*
 * Closes a dialog on click and, when the device is online, opens a chooser to share plain text
 * built from two string resources around a store page reference.
 */
package app.billing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

public final class ShareClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private MainActivity activity;

    public ShareClickListener(final MainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // The dialog is dismissed before the network check, so it closes even when offline and
        // nothing is shared.
        this.dialog.dismiss();

        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // setPackage restricts the send intent to that single package.
        sharingIntent.setPackage("com.whatsapp");
        // Only offer sharing when a network connection is available
        if (NetworkUtil.isOnline(MainActivity.getInstance())) {
            final String shareBody = activity.getString(R.string.app_share_text1)
                    + " https://play.google.com/store/apps/details?id=com.example.smiley\n"
                    + activity.getString(R.string.app_share_text2);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share with"));
        }

    }
}
