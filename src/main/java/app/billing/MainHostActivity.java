/*
 * Drives a Facebook login followed by one action. onCreate either shows the remembered user's
 * dialog or calls setState, which opens or reuses the active Session; call() reacts to its state
 * changes and fetchUser requests the user. The static fields let callbacks elsewhere reach the
 * latest screen and user. runIntent then checks a page like through an FQL query or makes a post,
 * and every post ends in showPostResult, whose dialog closes the screen.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.obralin.lovesmileys.R;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Facebook screen: logs in, greets the user, then does what the intent asks. Extra app_url_to_like
 * checks that the user likes that page; extra status (text), link (url) or photo (file path) posts
 * it. Without extras it only logs in and closes.
 */
public final class MainHostActivity extends Activity implements Session.StatusCallback, PageHost {
	/**
	 * The only state setState acts on; any other value returns at once.
	 */
	static final int STATE_LOGGED_OUT = 0;
	/**
	 * Set in every onCreate, so these point at the most recently created screen;
	 * onUserInfoFinished greets through activity.
	 */
	static MainHostActivity activity;
	static Activity instance;
	/**
	 * Kept across screens in the process. When it is set, onCreate shows the user dialog instead
	 * of logging in.
	 */
	static GraphUser currentUser;
	boolean loggedOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_host);
		activity = this;
		instance = this;
		if (currentUser != null)
			LoggedInUserDialog.getInstance(currentUser).show(getFragmentManager(), "user");
		else
			setState(STATE_LOGGED_OUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login screen's result to the active Session so that the open request started
		// in setState can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unhooks this activity so the Session stops calling it after destruction.
		Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(this);
	}

	/**
	 * From STATE_LOGGED_OUT: opens the session (at once when open or a token is kept, else through
	 * the login screen) and goes on with the user.
	 */
	final void setState(int state) {
		if (state != STATE_LOGGED_OUT)
			return;
		Session session = Session.getActiveSession();
		// A missing or closed session is replaced by a new one, made active for later calls.
		if (session == null || session.isClosed()) {
			session = new Session(this);
			Session.setActiveSession(session);
		}
		// An open session skips login. Otherwise openForPublish asks for publish_actions and
		// reports back through call().
		if (session.isOpened())
			fetchUser(session);
		else
			session.openForPublish(new Session.OpenRequest(this).setCallback(this).setPermissions("publish_actions"));
	}

	/** Forgets the user and the greeting, then logs in again. */
	final void clearUserState() {
		// The name and picture are cleared before logging in again, so nothing of the old user
		// shows in the meantime.
		currentUser = null;
		((TextView) findViewById(BillingHelper.txt_user_name)).setText(null);
		((ProfilePictureView) findViewById(BillingHelper.img_user)).setProfileId(null);
		setState(STATE_LOGGED_OUT);
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		// OPENED fetches the user, and every closed state, including a failed login, ends the
		// screen. Other states, such as opening, are ignored.
		if (state == SessionState.OPENED)
			fetchUser(session);
		else if (state.isClosed())
			finish();
	}

	private void fetchUser(Session session) {
		// The callback is chosen only by whether the intent carries any extras at all.
		Request.newMeRequest(session, getIntent().getExtras() == null ? new UserInfoFinishCallback(this)
				: new UserInfoRefreshCallback(this, true)).executeAsync();
	}

	static void onUserInfoFinished() {
		greet(activity);
	}

	static void onUserInfoRefreshed(MainHostActivity owner) {
		// The greeting comes first, then the intent's action runs on the same screen.
		greet(owner);
		owner.runIntent();
	}

	private static void greet(MainHostActivity owner) {
		// Nothing is shown until currentUser has been set.
		if (currentUser == null)
			return;
		((TextView) owner.findViewById(BillingHelper.txt_user_name)).setText(owner.getString(ResourceStrings.hello_user, currentUser.getName()));
		((ProfilePictureView) owner.findViewById(BillingHelper.img_user)).setProfileId(currentUser.getId());
	}

	private void runIntent() {
		Intent intent = getIntent();
		Session session = Session.getActiveSession();
		// A page to like takes priority over any post extras and shows no progress bar.
		String page = intent.getStringExtra("app_url_to_like");
		Bundle params = new Bundle();
		Request request;
		if (page != null) {
			// A liked page comes back as one row with its page_id.
			params.putString("q", "SELECT page_id FROM page_fan WHERE uid=me() AND page_id IN "
					+ "(SELECT page_id FROM page WHERE username='" + page + "')");
			// Sent as a GET to the fql endpoint, and its answer goes to PageIdCallback.
			new Request(session, "fql", params, HttpMethod.GET, new PageIdCallback(this)).executeAsync();
			return;
		}
		// The order is status, then link, then photo; with neither of the first two extras, the
		// photo branch runs.
		if (intent.hasExtra("status"))
			request = Request.newStatusUpdateRequest(session, intent.getStringExtra("status"), new TimelinePostCallback(this));
		else if (intent.hasExtra("link")) {
			params.putString("link", intent.getStringExtra("link"));
			// The link is posted to the user's feed as a POST carrying the link parameter.
			request = new Request(session, "me/feed", params, HttpMethod.POST, new FeedPostCallback(this));
		} else {
			try {
				// A missing file makes newUploadPhotoRequest throw FileNotFoundException, which
				// the catch below handles.
				request = Request.newUploadPhotoRequest(session, new File(intent.getStringExtra("photo")), new PostResponseCallback(this));
			} catch (FileNotFoundException e) {
				// An error dialog is shown and no request is sent; its OK still closes the screen.
				showPostResult(this, getString(ResourceStrings.error), getString(ResourceStrings.exception, e.getMessage()), null);
				return;
			}
		}
		// Shown before the request starts, and showPostResult hides it again.
		findViewById(BillingHelper.layout_progress_bar).setVisibility(View.VISIBLE);
		request.executeAsync();
	}

	@Override
	public final void showLikePage() {
		// Called when the check finds that the user does not like the page yet.
		LikePageDialogFragment.getInstance().show(getFragmentManager(), "like");
	}

	/** The photo post's result. */
	static void handleResponse(MainHostActivity owner, Response response) {
		// With no error, the success strings are shown. Otherwise the server's message serves as
		// both the text and the error argument.
		FacebookRequestError error = response.getError();
		if (error == null)
			showPostResult(owner, owner.getString(ResourceStrings.success), owner.getString(ResourceStrings.successfully_posted_post), null);
		else
			showPostResult(owner, owner.getString(ResourceStrings.error), error.getErrorMessage(), error.getErrorMessage());
	}

	/** Ends the progress and shows the result; its OK closes the screen. */
	static void showPostResult(MainHostActivity owner, String title, String result, String errorMessage) {
		// The progress bar is hidden first so that the dialog does not appear over it.
		owner.findViewById(BillingHelper.layout_progress_bar).setVisibility(View.GONE);
		// The action "finish" makes the dialog's OK close this screen.
		new ConfirmDialogFragment(owner, title, result, "finish").show(owner.getFragmentManager(), "result");
	}

	static void showFeedResult(MainHostActivity owner, String title, String message, String errorMessage) {
		// Feed posts report their result the same way as other posts.
		showPostResult(owner, title, message, errorMessage);
	}
}
