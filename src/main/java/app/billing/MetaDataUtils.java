/*
 * Reads a string value from the manifest meta-data of the activity's own package. It returns null
 * when the key is absent, when the meta-data bundle is absent, or when the package lookup fails.
 */
package app.billing;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {
    public static String readMetaData(BillingActivity activity, String attribute) {
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String meta_id=null;
            if (ai.metaData != null)
                meta_id = ai.metaData.getString(attribute);

            return meta_id;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
