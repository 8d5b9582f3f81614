/*
 * Handler that adds one image of the given drawable to the host's container and views list on each
 * message. It picks a random size and left position for the image and animates it for five seconds
 * through a SmileyRiseUpdaterAlt.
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

final class ImageSpawnHandler extends Handler {

	private final Drawable drawable;
	SmileyHostAlt host;

	ImageSpawnHandler(SmileyHostAlt host, Drawable drawable) {

		super();
		this.host = host;
		this.drawable = drawable;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		ImageView image = (ImageView) host.inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(drawable);

		host.container.addView(image);
		host.views.add(image);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();

		int p = host.screenWidth / 2;

		// p becomes three quarters of the screen width. A 720-pixel screen gives 360 and then 540,
		// so the left margin is in [0, 540). screenWidth must be at least 2, or nextInt throws.
		p = p + (p / 2);

		int rand = new Random().nextInt(p);
		// One of four sizes in dp is chosen. At density 1.5, size 80 gives 120 pixels.
		int r = new Random().nextInt(4);
		int[] sizes = { 70, 80, 90, 100 };
		int size = sizes[r];

		layoutParams.width = (int) (size * host.density);
		layoutParams.height = (int) (size * host.density);
		// A negative top margin of the full height starts the image just above the top edge.
		layoutParams.setMargins(rand, -layoutParams.height, 0, 0);
		image.setPivotX(image.getWidth() / 2);
		image.setPivotY(image.getHeight() / 2);

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(0);
		animator.addUpdateListener(new SmileyRiseUpdaterAlt(this, image));
		animator.start();

	}
}
