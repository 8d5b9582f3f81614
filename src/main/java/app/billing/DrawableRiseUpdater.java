/*
 * Moves one image on each animator frame. Rotation, sideways drift and downward travel all scale
 * with the animated value, which runs from 0 to 1.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import java.util.Random;

final class DrawableRiseUpdater implements ValueAnimator.AnimatorUpdateListener {

	private final ImageView dotView;
	private int angle;
	private int startX;
	private DrawableSpawnHandler holder;

	DrawableRiseUpdater(DrawableSpawnHandler holder, ImageView dotView) {

		this.holder = holder;
		this.dotView = dotView;
		// Final rotation is 50 to 150 degrees.
		this.angle = (int) (Math.random() * 101) + 50;
		this.startX = new Random().nextInt(holder.host.bounds.right);
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		this.dotView.setRotation(angle * value);

		// With startX 500, the image ends 460 px to the right of its start.
		this.dotView.setTranslationX((startX - 40) * value);
		// Travel is the screen bottom plus 150 dp. At bottom 1920 and density 3, the image ends
		// 2370 px down, past the edge.
		this.dotView.setTranslationY(value * (holder.host.bounds.bottom + holder.host.density * 150));

	}
}
