/*
 * Binder interface of the in-app billing service. DESCRIPTOR is the name under which the binder's
 * local interface is looked up.
 */
package app.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The in-app billing service (API version 3) as BillingHelper calls it.
 */
public interface BillingService extends IInterface {
    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /**
     * continuationToken pages through a long purchase list; each answer comes back in a Bundle.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
}
