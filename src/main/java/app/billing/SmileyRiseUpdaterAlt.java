/*
 * Animates one smiley image per frame, scaling a random rotation, a sideways drift and a drop
 * below the host by the animator's value.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class SmileyRiseUpdaterAlt implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView smileyView;
	private int angle;
	private int startX;
	private ImageSpawnHandler holder;

	SmileyRiseUpdaterAlt(ImageSpawnHandler holder, ImageView smileyView) {

		this.holder = holder;
		this.smileyView = smileyView;
		// Final rotation is 50 to 150 degrees.
		this.angle = (int) (Math.random() * 101) + 50;
		// Ranges from zero to just below the host's right edge; nextInt throws if that edge is not
		// positive.
		this.startX = new Random().nextInt(holder.host.bounds.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		this.smileyView.setRotation(angle * value);

		this.smileyView.setTranslationX((startX - 40) * value);
		// Example: bottom 1920, density 2 and value 0.5 give 0.5 × (1920 + 300) = 1110 pixels
		// down.
		this.smileyView.setTranslationY(value * (holder.host.bounds.bottom + holder.host.density * 150));

	}
}
