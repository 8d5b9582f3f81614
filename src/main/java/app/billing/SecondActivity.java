/*
 * Reuses the info layout: it sets the activation help text, relabels the close button, and gives
 * that button a listener that opens the accessibility settings instead of closing.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

/**
 * Explains how to turn the animation on; its button opens the accessibility settings.
 */
public class SecondActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);
		((TextView) findViewById(R.id.txtInfo)).setText(R.string.activation_help_text);
		Button button = (Button) findViewById(R.id.btnClose);
		button.setText(R.string.activate);
		button.setOnClickListener(new AccessibilitySettingsClickListener(this));
	}
}
