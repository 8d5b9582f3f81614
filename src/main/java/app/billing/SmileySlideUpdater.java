/*
 * Animation listener that only slides one view down, by up to the host's bottom bound plus 200 dp.
 * With bottom 800 and density 1.5, the view ends 1100 pixels down.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.ImageView;

final class SmileySlideUpdater implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView smileyView;
	private SmileyHolderE owner;

	SmileySlideUpdater(SmileyHolderE owner, ImageView smileyView) {

		this.owner = owner;
		this.smileyView = smileyView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		this.smileyView.setTranslationY(value * (owner.host.bounds.bottom + owner.host.density * 200));

	}
}
