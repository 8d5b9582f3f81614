/*
 * Reuses the open animation, which starts as soon as it is built, with a resting left margin of 0.
 */
package app;

import android.widget.LinearLayout;

/**
 * Slides the panel back; when done it stands at 0 again.
 */
public final class SlidePanelCloseAnimation extends SlidePanelOpenAnimation {
	public SlidePanelCloseAnimation(LinearLayout panel, int offset, int fromXType, float fromXValue,
			int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		// The superclass writes this 0 into the panel's left margin when the slide ends.
		super(panel, 0, fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
	}
}
