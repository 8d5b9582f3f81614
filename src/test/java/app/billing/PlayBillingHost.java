/*
 * Registers the bind intent twice: with the package manager so that it resolves to a service, and
 * with the shadow application so that binding to that component returns the new binder.
 */
package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.PlayBillingStandIn;

/** Installs the Play billing stand-in as the service that BillingActivity binds. */
public final class PlayBillingHost {
    public static PlayBillingStandIn register(Application app) {
        PlayBillingStandIn standIn = new PlayBillingStandIn();
        // The action and package must match what the app binds with, or neither registration
        // applies.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), standIn);
        // Returned so a test can add owned purchases before the app queries them.
        return standIn;
    }
}
