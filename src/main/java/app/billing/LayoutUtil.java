/*
 * Scales the fixed pixel sizes of a view tree by the real screen width, measured against a 360 dp
 * design width.
 */
package app.billing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutUtil {
	/**
	 * Layouts are drawn for a screen 360 dp wide; their fixed sizes grow or shrink with the real width.
	 */
	private static final float DESIGN_WIDTH_DP = 360f;

	public static void applyLayout(ViewGroup layout, Activity activity) {
		// ScreenConfig is built only on first use, to fill its static width and density.
		if (ScreenConfig.width == 0)
			new ScreenConfig(activity);
		// Example: 1440 px wide at density 3 gives 1440 / 1080 ≈ 1.33, so a 90 px size becomes 120
		// px. Calling this twice on one tree scales it twice.
		scale(layout, ScreenConfig.width / (DESIGN_WIDTH_DP * ScreenConfig.density));
	}

	private static void scale(View view, float factor) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes change, so match_parent, wrap_content and 0 keep their meaning.
			if (params.width > 0)
				params.width = Math.round(params.width * factor);
			if (params.height > 0)
				params.height = Math.round(params.height * factor);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				scale(group.getChildAt(i), factor);
		}
	}
}
