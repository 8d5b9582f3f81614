/*
 * Activity that shows the feedback email form and builds the subject line from a fixed prefix plus
 * the installed version name. It then wires the submit button to a SendFeedbackClickListener.
 */
package app.billing;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

public class FeedbackActivity extends Activity {

	/**
	 * Set in onCreate and visible within the package.
	 */
	String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_popup);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout);
		LayoutUtil.applyLayout(layout, this);

		// This fallback version stays in place if the package lookup throws.
		String versionName = "1.1";
		subject = "Feedback: Love Smileys ";

		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// For example, version name 2.0 gives the subject "Feedback: Love Smileys 2.0".
		subject += versionName;

		TextView editSubject = (TextView) findViewById(R.id.editSubject);
		editSubject.setText(subject);

		View btnEmailSubmit = findViewById(R.id.btnEmailSubmit);
		btnEmailSubmit.setOnClickListener(new SendFeedbackClickListener(this));

	}
}
