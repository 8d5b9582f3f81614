/*
 * Handler that, for each message, adds one image of the shared drawable to the popup and starts
 * its fall, driven by a SmileyDriftUpdaterAlt for that image.
 */
package app.billing;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class SmileyHolderD extends Handler {

	private final Drawable drawable;
	SmileyPopupActivity host;

	SmileyHolderD(SmileyPopupActivity host, Drawable drawable) {

		super();
		this.host = host;
		this.drawable = drawable;
	}

	@Override
	public final void handleMessage(Message msg) {
		ImageView image = host.spawn(drawable);
		SmileyPopupActivity.fall(new SmileyDriftUpdaterAlt(this, image));
	}
}
