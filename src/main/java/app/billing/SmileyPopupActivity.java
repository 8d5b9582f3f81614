/*
 * Full-screen show started with a drawable id and a text. It schedules ten smileys across five
 * handlers, thirty more messages to DrawableSpawnHandler and an optional text, then closes after 7
 * s. Each smiley handler calls spawn to add a randomly sized image, then fall to animate it with
 * its own updater. The screen metrics sit in package-visible fields for these helpers.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obralin.lovesmileys.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SmileyPopupActivity extends Activity {

	LayoutInflater inflater;
	RelativeLayout container;
	List<View> views = new ArrayList<View>();
	int screenWidth;
	float density;
	Rect bounds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater();
		container = new RelativeLayout(this);
		setContentView(container);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		// bounds covers the whole display in pixels, from the top left.
		bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

		// "smiley" is the drawable id, "text" what followed the code in the chat
		Drawable drawable = getResources().getDrawable(getIntent().getIntExtra("smiley", 0));
		String text = getIntent().getStringExtra("text");

		Handler[] holders = { new SmileyHolderA(this, drawable), new SmileyHolderB(this, drawable),
				new SmileyHolderC(this, drawable), new SmileyHolderD(this, drawable), new SmileyHolderE(this, drawable) };
		// Message i goes to holder i % 5 at i × 200 ms, so each holder fires twice, for example A
		// at 0 and 1000 ms; the last one starts at 1800 ms.
		for (int i = 0; i < 10; i++)
			holders[i % 5].sendEmptyMessageDelayed(0, i * 200);

		DrawableSpawnHandler dots = new DrawableSpawnHandler(this);
		// Thirty messages at 100 ms steps, from 0 to 2900 ms.
		for (int i = 0; i < 30; i++)
			dots.sendEmptyMessageDelayed(0, i * 100);

		// TextSpawnHandler needs at least one character
		if (text.length() > 0)
			new TextSpawnHandler(this, text).sendEmptyMessage(0);

		// The last smiley starts at 1800 ms, and its 5 s fall ends at 6800 ms, before this 7000 ms
		// close.
		container.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 7000);
	}

	// Adds the smiley, 70 to 100 dp square, just above the top edge
	final ImageView spawn(Drawable drawable) {
		ImageView image = (ImageView) inflater.inflate(R.layout.ani_image_view, null);
		image.setImageDrawable(drawable);
		// Added before its params are read. Inflating with a null parent gives no params, and
		// addView supplies the RelativeLayout ones that the cast below needs.
		container.addView(image);
		views.add(image);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
		// nextInt(4) picks 0 to 3 steps of 10 dp; at density 2 the side is 140 to 200 px.
		int size = (int) ((70 + 10 * new Random().nextInt(4)) * density);
		layoutParams.width = size;
		layoutParams.height = size;
		// The left margin stays below three quarters of the width, for example under 810 px on a
		// 1080 px screen. A top margin equal to minus the size hides the image until it moves.
		layoutParams.setMargins(new Random().nextInt(screenWidth * 3 / 4), -size, 0, 0);
		return image;
	}

	// Runs the fall for 5 s
	static void fall(ValueAnimator.AnimatorUpdateListener updater) {
		// Static and tied to no view: the updater applies each value to its own image.
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(5000);
		// Accelerating, so the image moves slowly at first and fastest at the end.
		animator.setInterpolator(new AccelerateInterpolator());
		animator.addUpdateListener(updater);
		animator.start();
	}
}
