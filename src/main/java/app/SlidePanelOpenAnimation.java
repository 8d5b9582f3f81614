/*
 * Runs a 400 ms translate on the panel. When it ends, the panel's left margin is moved to the
 * offset, so the panel stays where the slide left it instead of snapping back.
 */
package app;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Slides the panel as soon as it is built and leaves it at the offset when done.
 */
public class SlidePanelOpenAnimation extends TranslateAnimation implements Animation.AnimationListener {
	private final LinearLayout panel;
	private final int offset;

	public SlidePanelOpenAnimation(LinearLayout panel, int offset, int fromXType, float fromXValue,
			int toXType, float toXValue, int fromYType, float fromYValue, int toYType, float toYValue) {
		super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);
		this.panel = panel;
		this.offset = offset;
		setDuration(400);
		setAnimationListener(this);
		// Starting the animation in the constructor means building the object is enough. The
		// listener is set first so that onAnimationEnd is not missed.
		panel.startAnimation(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The cast requires the panel's parent to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
		params.leftMargin = offset;
		panel.setLayoutParams(params);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
