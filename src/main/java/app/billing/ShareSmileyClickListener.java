package app.billing;

import android.content.Intent;
import android.view.View;

import com.obralin.lovesmileys.R;

final class ShareSmileyClickListener implements View.OnClickListener {

	private SmileyPopupWindow popup;
	private final int smileyResId;

	ShareSmileyClickListener(SmileyPopupWindow popup, int smileyResId) {
		this.popup = popup;
		this.smileyResId = smileyResId;

	}

	@Override
	public final void onClick(View v) {

		SmileyPopupWindow owner = popup;

		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");

		// Fixing the package limits the chooser to WhatsApp.
		sendIntent.setPackage("com.whatsapp");

		// When offline nothing is shared, but the popup is still dismissed below.
		if (NetworkUtil.isOnline(owner.activity)) {

			String extraText = owner.activity.getString(R.string.app_share_text1)
					+ " https://play.google.com/store/apps/details?id=com.example.smiley\n"
					+ owner.activity.getString(R.string.app_share_text2);

			sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);

			owner.activity.startActivity(Intent.createChooser(sendIntent, "Share with"));

		}

		owner.dismiss();
	}
}
