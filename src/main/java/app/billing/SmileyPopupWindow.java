/*
 * Popup window that inflates a smiley preview layout, plays a zoom-in animation on the preview
 * image, and wires a share button and a buy button to their listeners. The activity field is
 * visible within the package, and ShareSmileyClickListener reads it to check connectivity and
 * launch the chooser.
 */
package app.billing;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

public final class SmileyPopupWindow extends PopupWindow {

	MainActivity activity;
	private View contentView;

	/**
	 * bgResId is shown in the preview, while animatedSmiley and smileyName are only handed to the
	 * share and buy listeners.
	 */
	@SuppressWarnings("deprecation")
	public SmileyPopupWindow(MainActivity activity, int bgResId, String smileyName, String description, int animatedSmiley) {
		super(activity);

		this.activity = activity;

		LayoutInflater inflater = LayoutInflater.from(activity);
		contentView = inflater.inflate(R.layout.democlick_emojipopup, null);

		setContentView(contentView);

		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Outside touches, focus, and a non-null background together let a tap outside the popup
		// dismiss it.
		setOutsideTouchable(true);

		setFocusable(true);

		setBackgroundDrawable(new BitmapDrawable());

		ImageView imageSmiley = (ImageView) contentView.findViewById(R.id.imageSmiley);

		imageSmiley.setBackgroundResource(bgResId);

		Animation zoom = AnimationUtils.loadAnimation(activity, R.anim.smallzoomin);
		// The zoom animation starts at construction, before the popup is shown.
		imageSmiley.startAnimation(zoom);

		Button btnShare = (Button) contentView.findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new ShareSmileyClickListener(this, animatedSmiley));

		Button btnBuy = (Button) contentView.findViewById(R.id.btnBuy);
		btnBuy.setOnClickListener(new SelectionClickListener(this, smileyName));
	}
}
