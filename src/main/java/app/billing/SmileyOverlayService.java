/*
 * Started service that keeps a small smiley floating over other apps and opens MainActivity when
 * it is tapped. The view is added in onCreate and removed in onDestroy.
 */
package app.billing;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

public class SmileyOverlayService extends Service implements View.OnClickListener {

	private WindowManager windowManager;
	private ImageView button;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service can only be started.
		return null;
	}

	// A 48 dp smiley at the right edge of the chat
	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		button = new ImageView(this);
		button.setImageResource(R.drawable.b01b);
		button.setOnClickListener(this);

		// At density 2.5 this is 120 px square.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		// FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and TRANSLUCENT keeps the
		// image's transparent parts see-through.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		windowManager.addView(button, params);
	}

	// Opens the smileys in picker mode
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("AnimatedSmiley", 1);
		// A service has no task of its own, so starting an activity from it needs this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this removal the view would stay on screen after the service stops.
		windowManager.removeView(button);
	}
}
