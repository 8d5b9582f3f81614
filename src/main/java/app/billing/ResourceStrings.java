/*
 * Gathers string resource ids from the app's generated R class into constants, so code in this
 * package refers to strings without importing R. Each value is an int id, not text, and has to be
 * resolved through a Context, as TimelinePostCallback does with owner.getString(success). The
 * constant names match the resource names one-to-one, so renaming a resource means changing the
 * line that refers to it here.
 */
package app.billing;

import com.obralin.lovesmileys.R;

public final class ResourceStrings {

	/**
	 * Id of the hello_user string resource, kept apart from the message and status strings below.
	 */
	public static final int hello_user = R.string.hello_user;
	
	/**
	 * ok labels the positive button of ConfirmDialogFragment's dialog.
	 */
	public static final int ok = R.string.ok;
	public static final int msg_like_page = R.string.msg_like_page;
	public static final int permission_not_granted = R.string.permission_not_granted;
	/**
	 * success and error become the dialog title in TimelinePostCallback, chosen by whether the
	 * response carries an error.
	 */
	public static final int success = R.string.success;
	public static final int successfully_posted_post = R.string.successfully_posted_post;
	public static final int error = R.string.error;
	public static final int status_update = R.string.status_update;
	public static final int photo_post = R.string.photo_post;
	public static final int exception = R.string.exception;
	public static final int updating_timeline = R.string.updating_timeline;

	
	
	/**
	 * Strings named after Facebook SDK login and logout buttons and actions; each id maps straight
	 * to the resource entry of the same name.
	 */
	public static final int com_facebook_dialogloginactivity_ok_button = R.string.com_facebook_dialogloginactivity_ok_button;
	public static final int com_facebook_loginview_log_in_button = R.string.com_facebook_loginview_log_in_button;
	public static final int com_facebook_loginview_log_out_button = R.string.com_facebook_loginview_log_out_button;
	public static final int com_facebook_loginview_logged_in_as = R.string.com_facebook_loginview_logged_in_as;
	public static final int com_facebook_loginview_logged_in_using_facebook = R.string.com_facebook_loginview_logged_in_using_facebook;
	public static final int com_facebook_loginview_log_out_action = R.string.com_facebook_loginview_log_out_action;
	public static final int com_facebook_loginview_cancel_action = R.string.com_facebook_loginview_cancel_action;
	public static final int com_facebook_logo_content_description = R.string.com_facebook_logo_content_description;

	/**
	 * Login-state strings for a user settings screen, listed under the same names as their
	 * resources.
	 */
	public static final int com_facebook_usersettingsfragment_log_in_button = R.string.com_facebook_usersettingsfragment_log_in_button;
	public static final int com_facebook_usersettingsfragment_logged_in = R.string.com_facebook_usersettingsfragment_logged_in;
	public static final int com_facebook_usersettingsfragment_not_logged_in = R.string.com_facebook_usersettingsfragment_not_logged_in;

	/**
	 * Three subtitle format resources; the odd spelling of the middle one is part of its resource
	 * name, so it must stay as written to compile.
	 */
	public static final int com_facebook_placepicker_subtitle_format = R.string.com_facebook_placepicker_subtitle_format;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = R.string.com_facebook_placepicker_subtitle_catetory_only_format;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = R.string.com_facebook_placepicker_subtitle_were_here_only_format;

	/**
	 * Picker and loading strings, again with one constant per resource of the same name.
	 */
	public static final int com_facebook_choose_friends = R.string.com_facebook_choose_friends;
	public static final int com_facebook_nearby = R.string.com_facebook_nearby;
	public static final int com_facebook_picker_done_button_text = R.string.com_facebook_picker_done_button_text;
	public static final int com_facebook_loading = R.string.com_facebook_loading;

	/**
	 * Title and message pair for an internet permission error, kept together because they are
	 * resolved as a pair.
	 */
	public static final int com_facebook_internet_permission_error_title = R.string.com_facebook_internet_permission_error_title;
	public static final int com_facebook_internet_permission_error_message = R.string.com_facebook_internet_permission_error_message;

	/**
	 * Request error strings, one per error case named in each constant.
	 */
	public static final int com_facebook_requesterror_web_login = R.string.com_facebook_requesterror_web_login;
	public static final int com_facebook_requesterror_relogin = R.string.com_facebook_requesterror_relogin;
	public static final int com_facebook_requesterror_password_changed = R.string.com_facebook_requesterror_password_changed;
	public static final int com_facebook_requesterror_reconnect = R.string.com_facebook_requesterror_reconnect;
	public static final int com_facebook_requesterror_permissions = R.string.com_facebook_requesterror_permissions;

	/**
	 * Ids of three further string resources; their text lives in the resource files, and only the
	 * ids are held here.
	 */
	public static final int com_flurry_product_api_key = R.string.com_flurry_product_api_key;
	public static final int com_chartboost_app_signature = R.string.com_chartboost_app_signature;
	public static final int com_chartboost_app_id = R.string.com_chartboost_app_id;

}
