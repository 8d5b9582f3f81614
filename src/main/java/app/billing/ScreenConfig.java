/*
 * The constructor reads the default display's metrics into static fields, so building one updates
 * them for every reader; the instance itself is not kept.
 */
package app.billing;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Records the screen's width and density for LayoutUtil.
 */
public final class ScreenConfig {
	static int width;
	static float density;

	public ScreenConfig(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		density = metrics.density;
	}
}
