/*
 * Connects a bound billing service to a BillingHelper. On connect it stores the interface and
 * marks setup done, then reports code 0; on disconnect it clears the interface.
 */
package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BillingServiceConnection implements ServiceConnection {
    private final BillingHelper helper;
    private final BillingActivity activity;

    public BillingServiceConnection(BillingHelper helper, BillingActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        helper.billingService = (BillingService) binder.queryLocalInterface(BillingService.DESCRIPTOR);
        helper.setupDone = true;
        // onResult comes only after both helper fields are set, so the activity can use the
        // service at once.
        activity.onResult(new BillingResult(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.billingService = null;
    }
}
