/*
 * Builds a send intent from the activity's subject field and the text typed in editMessage, then
 * lets the user pick the mail app.
 */
package app.billing;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obralin.lovesmileys.R;

/**
 * Sends the typed feedback by e-mail under FeedbackActivity's subject.
 */
final class SendFeedbackClickListener implements View.OnClickListener {
	private final FeedbackActivity activity;

	SendFeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail.
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_SUBJECT, activity.subject);
		mail.putExtra(Intent.EXTRA_TEXT, ((TextView) activity.findViewById(R.id.editMessage)).getText().toString());
		activity.startActivity(Intent.createChooser(mail, "Send feedback"));
	}
}
