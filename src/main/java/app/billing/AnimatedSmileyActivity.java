/*
 * Activity that shows the animated smiley layout and passes its get-it button to a
 * GetItClickListener built with this activity.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obralin.lovesmileys.R;

public class AnimatedSmileyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animated_smiley);

		View btnGetit = findViewById(R.id.btnGetIt);
		btnGetit.setOnClickListener(new app.billing.GetItClickListener(this));
	}
}
