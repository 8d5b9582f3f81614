/*
 * Handler that adds one TextView with an asset font to the host's container and views list on each
 * message. It places the view at a random left margin above the top and animates it for five
 * seconds through a TextRiseUpdater.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

import java.util.Random;

final class TextSpawnHandler extends Handler {

	private final String text;
	SmileyPopupActivity host;

	TextSpawnHandler(SmileyPopupActivity host, String text) {

		super();
		this.host = host;
		this.text = text;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		TextView tv = (TextView) host.inflater.inflate(R.layout.text_view, null);
		// The font is loaded from assets again on every message.
		Typeface tf = Typeface.createFromAsset(host.getApplicationContext().getAssets(), "porks.ttf");
		tv.setTypeface(tf);

		// The first character selects the text color, the rest is shown
		try {
			// For example, "2Hello" gives color index 2 and shows "Hello". A non-digit or a digit
			// above 4 throws into the empty catch and keeps the layout's color. An empty text also
			// passes the catch but then throws at substring.
			int i = Integer.parseInt("" + text.charAt(0));
			int[] colors = { -11251, -16664833, -65035, -65230, -40447 };

			tv.setTextColor(colors[i]);
		} catch (Exception e) {

		}

		tv.setText(text.substring(1));

		host.container.addView(tv);
		host.views.add(tv);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();

		int rand = new Random().nextInt(host.screenWidth / 2);

		// The left margin is random in [2, screenWidth / 2 + 2), and the top margin of -100 pixels
		// starts the text above the container.
		layoutParams.setMargins(rand + 2, -100, 0, 0);
		tv.setPivotX(tv.getWidth() / 2);
		tv.setPivotY(tv.getHeight() / 2);

		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(5000);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.setStartDelay(0);
		animator.addUpdateListener(new TextRiseUpdater(this, tv));
		animator.start();

	}
}
