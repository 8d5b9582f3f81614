/*
 * Shows a full-screen dialog holding a WebView that loads a Facebook page named by the host
 * intent's "app_url_to_like" extra, plus a close button. Cancelling the dialog finishes the host
 * activity. getInstance hands out one shared fragment.
 */
package app.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class LikePageDialogFragment extends DialogFragmentBase implements View.OnClickListener {
	private static LikePageDialogFragment instance = null;
	
	/**
	 * Created on the first call; every later call returns that same object.
	 */
	public static LikePageDialogFragment getInstance(){
		if (instance == null) {
			instance = new LikePageDialogFragment();
		}
		return instance;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With style set to STYLE_NORMAL, the theme always ends as
		// Theme_Light_NoTitleBar_Fullscreen.
		style = STYLE_NORMAL;
		if (style == STYLE_NO_FRAME || style == STYLE_NO_INPUT) {
			theme = android.R.style.Theme_Panel;
		}
		theme = android.R.style.Theme_Light_NoTitleBar_Fullscreen;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(FacebookResIds.dialog_like_page, null);
		layout.findViewById(BillingHelper.bt_close_dialog_like_page).setOnClickListener(this);
		WebView content = (WebView) layout.findViewById(BillingHelper.web_view_dialog_like_page);
		content.clearView();
		// Page loads go through LoadInWebViewClient, with JavaScript on.
		content.setWebViewClient(new LoadInWebViewClient(this));
		content.getSettings().setJavaScriptEnabled(true);
        
        Activity act =  this.getActivity();
        Intent intent = act.getIntent();
        String url = intent.getStringExtra("app_url_to_like");
        url = "https://www.facebook.com/" + url;
        content.loadUrl(url);
		return layout;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
	    // Ends the host activity first, so closing the dialog also leaves the screen.
	    getActivity().finish();
		super.onCancel(dialog);
	}
	

	@Override
	public final void onClick(View v) {
		if (BillingHelper.bt_close_dialog_like_page == v.getId()) {
			// Cancelling goes through onCancel, which finishes the activity.
			dialog.cancel();
		}
	}
}
