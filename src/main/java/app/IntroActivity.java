/*
 * Shows the info layout with the intro text and finishes when its close button is tapped, and
 * subclasses reuse the same layout and listener.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

/**
 * Shown on each ordinary launch until the user closes it.
 */
public class IntroActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		((TextView) findViewById(R.id.txtInfo)).setText(R.string.intro_text);
		// The activity itself is the listener, so any view it is set on closes the screen.
		findViewById(R.id.btnClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
