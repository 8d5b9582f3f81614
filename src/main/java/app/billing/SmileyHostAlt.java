/*
 * Full-screen activity that drops copies of the drawable named by an extra and closes itself after
 * 7.5 s. It measures the screen into package-visible fields, then hands itself and the drawable to
 * an ImageSpawnHandler, which receives six delayed messages.
 */
package app.billing;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SmileyHostAlt extends Activity {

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
		// bounds spans the whole display in pixels, starting at the top left.
		bounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

		// FALLING is the smiley's content description, which is also its drawable name
		String name = getIntent().getStringExtra("FALLING");
		ImageSpawnHandler handler = new ImageSpawnHandler(this, getResources().getDrawable(
				getResources().getIdentifier(name, "drawable", getPackageName())));

		// Six smileys, 400 ms apart; each falls for 5 s, then the screen closes
		for (int i = 0; i < 6; i++)
			handler.sendEmptyMessageDelayed(0, i * 400);
		// The last message goes out at 2000 ms, so a 5 s fall starting then ends at 7000 ms,
		// before the close at 7500 ms.
		container.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 7500);
	}
}
