/*
 * Click handler that builds a plain-text send intent limited to WhatsApp. Only when the device is
 * online does it add share text with a store link and open a chooser. The popup is dismissed in
 * both cases.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import com.obralin.lovesmileys.R;

final class ShareSmileyClickListener implements View.OnClickListener {

	private SmileyPopupWindow popup;
	private final int animatedSmiley;

	ShareSmileyClickListener(SmileyPopupWindow popup, int animatedSmiley) {
		this.popup = popup;
		this.animatedSmiley = animatedSmiley;

	}

	@Override
	public final void onClick(View v) {

		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");

		// setPackage limits the matching targets to the WhatsApp package.
		sendIntent.setPackage("com.whatsapp");

		if (NetworkUtil.isOnline(popup.activity)) {

			// The text is the first share string, then the store link and a newline, then the
			// second share string.
			String extraText = popup.activity.getString(R.string.app_share_text1)
					+ " https://play.google.com/store/apps/details?id=com.example.smiley\n"
					+ popup.activity.getString(R.string.app_share_text2);

			sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);

			popup.activity.startActivity(Intent.createChooser(sendIntent, "Share with"));

		}

		popup.dismiss();
	}
}
