/*
 * Reuses IntroActivity's info screen and close button; once super.onCreate has set the layout, the
 * intro text is replaced with the help text.
 */
package app;

import android.os.Bundle;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

/**
 * One-time help for the first smiley tap while the animation is on.
 */
public class HelpActivity extends IntroActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txtInfo)).setText(R.string.help_text);
	}
}
