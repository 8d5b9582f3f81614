/*
 * Runnable that shows a short toast with a fixed message for an activity, so the toast can be
 * posted to the UI thread, as DeviceUtil does through runOnUiThread.
 */
package app.billing;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    private final Activity activity;
    private final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
