/*
 * Static helpers that check whether any network is connected (showing a toast when none is), check
 * the platform version, and show a short toast.
 */
package app.billing;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;

import logging.Logger;

public final class DeviceUtil {
    static {
        new Random();
    }

    public static void logDeviceInfo() {
        Build.PRODUCT.contains("sdk");
        if (Build.BRAND.equalsIgnoreCase("Blackberry")) {
            String device = Build.DEVICE;
        }
        String brand = Build.BRAND;
    }

    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager conManager = (ConnectivityManager) activity
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo[] nif = conManager.getAllNetworkInfo();
        // Returns true at the first connected network; the user is warned only when none is
        // connected.
        for (NetworkInfo ni : nif) if (ni.isConnected()) return true;
        try {
            // execute on UI Thread
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                Toast.makeText(activity, "Not Connected To Internet", Toast.LENGTH_SHORT).show();
            }
            // execute on Non UI Thread
            else
                (activity).runOnUiThread(new ToastRunnable(activity, "Not Connected To Internet"));
        } catch (Exception e) {
            String message = "Show Toast Non Ui " + e;
            // A failure to show the toast is logged only when Logger.enabled, and the method still
            // returns false.
            if (Logger.enabled) {
                String tag = Logger.getTag();
                if (Logger.enabled) {
                    Log.e(tag, message);
                }
            }
        }
        return false;
    }

    public static boolean isIceCreamSandwichOrLater() {
        // True on API level 14 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static void showToast(final MainHostActivity host, final String content) {
        Toast.makeText(host, content, Toast.LENGTH_SHORT).show();
    }
}
