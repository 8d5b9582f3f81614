/*
 * Handler that adds one small image from a fixed drawable to the host's container and views list
 * on each message, and starts a three-second accelerating animation on it. A DrawableRiseUpdater
 * moves the image on each frame.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.lovesmileys.R;

import java.util.Random;

final class DrawableSpawnHandler extends Handler {

	SmileyPopupActivity host;

	DrawableSpawnHandler(SmileyPopupActivity host) {

		super();
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		Drawable drawable = host.getResources().getDrawable(R.drawable.ap2a);

		ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(drawable);

		host.container.addView(image);
		host.views.add(image);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// The image is 10 dp square, so at density 2.0 it is 20 by 20 pixels.
		layoutParams.width = (int) (10 * host.density);
		layoutParams.height = (int) (10 * host.density);

		// The left margin falls in [0, screenWidth + 100), so a 720-pixel screen gives 0 to 819
		// and some images start past the right edge.
		int rand = new Random().nextInt(host.screenWidth + 100);

		// A negative top margin equal to the height puts the image just above the container's top
		// edge.
		layoutParams.setMargins(rand, -layoutParams.height, 0, 0);
		image.setPivotX(image.getWidth() / 2);
		image.setPivotY(image.getHeight() / 2);

		// Start delay is 0 to 9 milliseconds.
		long startInterval = new Random().nextInt(10);

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(3000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(startInterval);
		animator.addUpdateListener(new DrawableRiseUpdater(this, image));
		animator.start();

	}
}
