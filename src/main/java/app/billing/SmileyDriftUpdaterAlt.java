/*
 * Animation listener driven by a 0-to-1 animator value. On each frame it scales a random rotation,
 * a random sideways offset, and a downward move past the bottom bound of the host held by a
 * SmileyHolderD.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SmileyDriftUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView smileyView;
	private int angle;
	private int startX;
	private SmileyHolderD holder;

	SmileyDriftUpdaterAlt(SmileyHolderD holder, ImageView smileyView) {

		this.holder = holder;
		this.smileyView = smileyView;
		this.angle = (int) (Math.random() * 101) + 50;
		// nextInt throws unless bounds.right is positive.
		this.startX = new Random().nextInt(holder.host.bounds.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		
		this.smileyView.setRotation(angle * value);

		// At the end the offset is startX - 40. startX 300 ends 260 pixels right, and startX 10
		// ends 30 pixels left.
		this.smileyView.setTranslationX((startX - 40) * value);
		this.smileyView.setTranslationY(value * (holder.host.bounds.bottom + holder.host.density * 150));

	}
}
