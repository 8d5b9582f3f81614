/*
 * Static helpers for a system setting, connectivity and resource lookups, plus two shared strings.
 */
package app.billing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class NetworkUtil {
	/**
	 * Shown after a smiley code has been copied.
	 */
	public static String statusMessage = "Smiley copied. Paste it in your WhatsApp chat";
	/**
	 * Comma-separated four-letter smiley names, newest first.
	 */
	public static String rememberedItems = "b01b,i01i,j01j";

	/**
	 * True when the app's accessibility service is switched on in the system settings.
	 */
	public static boolean isAccessibilityEnabled(Context context) {
		// ACCESSIBILITY_ENABLED must read 1; an unset value counts as 0 and gives false.
		if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1)
			return false;
		String services = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// The setting lists enabled services as package/class names, so a substring match on this
		// app's entry is enough. A null list gives false.
		return services != null && services.contains(context.getPackageName() + "/"
				+ SmileyAccessibilityService.class.getName());
	}

	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static int getResourceId(Context context, String name, String type, String packageName) {
		// getIdentifier gives 0 when nothing matches.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * The resource name of the drawable that a smiley's content description names.
	 */
	public static String getDrawableName(Context context, String name) {
		// Maps the name to its id and then back to the entry name. A name with no drawable gives
		// id 0, for which getResourceEntryName throws.
		return context.getResources().getResourceEntryName(
				getResourceId(context, name, "drawable", context.getPackageName()));
	}
}
