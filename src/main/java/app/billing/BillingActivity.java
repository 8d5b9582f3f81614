/*
 * Base activity that connects to the Play in-app billing service and runs inventory queries and
 * purchases through a shared BillingHelper. onCreate reads the public key from manifest meta-data,
 * builds the helper and binds the billing service; the setup outcome comes back through onResult,
 * which records whether setup succeeded. queryInventory and launchPurchaseFlow run only after a
 * successful setup and while some network is connected. Both reset the helper's async flags before
 * starting work. Purchase results come back through onActivityResult, which hands them to the
 * helper, and onDestroy unbinds the service and clears the helper's references.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public abstract class BillingActivity extends BaseActivity implements ResultListener {
    /**
     * Created in onCreate and set to null in onDestroy; every other method here dereferences it.
     */
    private BillingHelper helper;
    /**
     * True only after onResult receives response code 0, so the billing calls are refused until
     * the service connection has reported success.
     */
    private boolean setupSuccessful;
    private HashMap<String, Boolean> skuMap = new HashMap<String, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The meta-data key is the value of the base64_id string resource; readMetaData returns
        // null if the key or the meta-data bundle is absent.
        String base64EncodedPublicKey = MetaDataUtils.readMetaData(this, getResources().getString(R.string.base64_id));
        helper = new BillingHelper(this, base64EncodedPublicKey);
        try {
            if (helper.disposed) {
                throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
            }
            if (helper.setupDone) {
                throw new IllegalStateException("IAB helper is already set up.");
            }
            // The connection is given this activity as its ResultListener, so the outcome of
            // binding arrives later in onResult.
            helper.serviceConnection = new BillingServiceConnection(helper, this);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Binds only if some service answers the Play billing intent; otherwise code 3 is
            // reported at once, which leaves setupSuccessful false.
            if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
                helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
                return;
            }
            onResult(new BillingResult(3, "Billing service unavailable on device."));
        } catch (Exception e) {
            Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BILLING ACTIVITY", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (data == null) {
            return;
        }

        // The helper gets the first chance at every result; results it does not handle go to the
        // superclass.
        if (!helper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BILLING ACTIVITY", "Destroying helper.");
        if (helper != null) {
            try {
                helper.setupDone = false;
                // unbindService runs before context and serviceConnection are nulled below because
                // it needs both of them.
                if (helper.serviceConnection != null && helper.context != null) {
                    helper.context.unbindService(helper.serviceConnection);
                }
                helper.disposed = true;
                helper.context = null;
                helper.serviceConnection = null;
                helper.billingService = null;
                helper.activity = null;
            } catch(Exception e) {}
        }
        helper = null;
    }

    @Override
    public void onResult(BillingResult result) {
        // Any nonzero code marks setup as failed; for example, 3 from onCreate when no billing
        // service exists gives false.
        setupSuccessful = result.responseCode == 0;
    }

    private boolean isNetworkAvailable() {
        // A failed setup is reported the same way as having no network, so callers show "Service
        // not connected" in both cases.
        if (!setupSuccessful) {
            return false;
        }

        boolean networkStatus = false;
        NetworkInfo[] networkInfo = ((ConnectivityManager) getSystemService(BaseActivity.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        // Returns true at the first connected network; an empty array gives false.
        for (NetworkInfo info : networkInfo) {
            if (info.isConnected()) {
                networkStatus = true;
                break;
            }
        }
        return networkStatus;
    }

    public final void queryInventory(MainActivity listener) {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Service not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Resets the operation name and in-progress flag before startAsyncOperation marks the
            // new operation.
            helper.asyncOperation = "";
            helper.asyncInProgress = false;
            // Created on the calling thread and handed to the worker thread together with the
            // listener.
            Handler handler = new Handler();
            if (helper.disposed) {
                throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
            }
            helper.checkSetup("queryInventory");
            helper.startAsyncOperation("refresh inventory");
            new Thread(new InventoryRefreshTask(helper, true, null, listener, handler)).start();
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * activity starts the buy intent; purchaseListener receives every failure result and becomes
     * the helper's purchase listener.
     */
    public final void launchPurchaseFlow(String sku, MainActivity activity, final MainActivity purchaseListener) {
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Service not connected", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            helper.asyncOperation = "";
            helper.asyncInProgress = false;
            BillingHelper billingHelper = helper;
            if (billingHelper.disposed) {
                throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
            }
            billingHelper.checkSetup("launchPurchaseFlow");
            billingHelper.startAsyncOperation("launchPurchaseFlow");
            if ("inapp".equals("subs") && !billingHelper.subscriptionsSupported) {
                BillingResult result = new BillingResult(-1009, "Subscriptions are not available.");
                billingHelper.asyncOperation = "";
                billingHelper.asyncInProgress = false;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseResult(result);
                }
                return;
            }
            try {
                // Asks the service for a buy intent using API version 3, item type "inapp" and an
                // empty developer payload.
                Bundle buyIntentBundle = billingHelper.billingService.getBuyIntent(3, billingHelper.context.getPackageName(), sku, "inapp", "");
                int response = billingHelper.getResponseCodeFromBundle(buyIntentBundle);
                // Any nonzero response ends the flow here and reports it to purchaseListener.
                if (response != 0) {
                    String message = "Unable to buy item, Error response: " + BillingHelper.getResponseDesc(response);
                    Log.e(billingHelper.logTag, "In-app billing error: " + message);
                    billingHelper.asyncOperation = "";
                    billingHelper.asyncInProgress = false;
                    BillingResult result = new BillingResult(response, "Unable to buy item");
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseResult(result);
                    }
                    return;
                }
                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                // Stores request code 1, the listener and the item type on the helper. The same
                // code 1 is passed to startIntentSenderForResult below, so the helper can
                // recognise the returned result.
                billingHelper.requestCode = 1;
                billingHelper.activity = purchaseListener;
                billingHelper.itemType = "inapp";
                // The purchase screen's result is delivered to activity's onActivityResult with
                // request code 1.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, new Intent(),
                        0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                String message = "SendIntentException while launching purchase flow for sku " + sku;
                Log.e(billingHelper.logTag, "In-app billing error: " + message);
                e.printStackTrace();
                billingHelper.asyncOperation = "";
                billingHelper.asyncInProgress = false;
                BillingResult result = new BillingResult(-1004, "Failed to send intent.");
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseResult(result);
                }
            } catch (RemoteException e) {
                String message = "RemoteException while launching purchase flow for sku " + sku;
                Log.e(billingHelper.logTag, "In-app billing error: " + message);
                e.printStackTrace();
                billingHelper.asyncOperation = "";
                billingHelper.asyncInProgress = false;
                BillingResult result = new BillingResult(-1001, "Remote exception while starting purchase flow");
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseResult(result);
                }
            }
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, "Please try after some time", Toast.LENGTH_LONG).show();
        }
    }
}
