/*
 * Animates one text view per frame, scaling a random rotation, a sideways drift and a drop below
 * the host by the animator's value.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Random;

final class TextRiseUpdater implements ValueAnimator.AnimatorUpdateListener {

	private final TextView textView;
	private int angle;
	private int startX;
	private TextSpawnHandler holder;

	TextRiseUpdater(TextSpawnHandler holder, TextView textView) {

		this.holder = holder;
		this.textView = textView;
		// Final rotation is 50 to 150 degrees.
		this.angle = (int) (Math.random() * 101) + 50;
		// Ranges from zero to just below the host's right edge; nextInt throws if that edge is not
		// positive.
		this.startX = new Random().nextInt(holder.host.bounds.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		this.textView.setRotation(angle * value);

		// Example: startX 240 at value 0.5 shifts the text (240 − 40) × 0.5 = 100 pixels right.
		this.textView.setTranslationX((startX - 40) * value);
		this.textView.setTranslationY(value * (holder.host.bounds.bottom + holder.host.density * 150));

	}
}
