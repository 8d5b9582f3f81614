/*
 * Drives MainHostActivity under Robolectric by calling its Facebook SDK callbacks by hand with
 * Responses built through reflection, because the executor set in setUp swallows every request.
 * setUp clears the static session and user and opens a session from a stored token. startWithUser
 * answers the user-info request, and idle runs whatever callbacks posted to the main looper before
 * views, dialogs and toasts are checked.
 */
package app.billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.LoginActivity;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * Rebuilt in setUp; its id and name are what the greeting and profile checks expect.
	 */
	GraphUser user;

	@Before
	public void setUp() throws Exception {
		// Requests never reach the network: the test hands the callbacks their responses.
		Settings.setExecutor(r -> { });
		// Static state that would carry over from an earlier test, so it is cleared before each
		// test's session is opened.
		Session.setActiveSession(null);
		MainHostActivity.currentUser = null;
		user = GraphObject.Factory.create(new JSONObject("{id:'4',name:'Zuck'}"), GraphUser.class);
		// A token kept from an earlier login.
		new Session(RuntimeEnvironment.getApplication()).open(AccessToken.createFromExistingAccessToken(
				"tok", null, null, null, Arrays.asList("publish_actions")), null);
	}

	/**
	 * Response has no public constructor for this, so the seven-argument one is opened by
	 * reflection.
	 */
	static Response response(String json, FacebookRequestError error) throws Exception {
		var c = Response.class.getDeclaredConstructor(Request.class, HttpURLConnection.class, String.class,
				GraphObject.class, GraphObjectList.class, boolean.class, FacebookRequestError.class);
		c.setAccessible(true);
		// A null json also gives a null graph object, so failed() carries only its error, while
		// "{id:'1'}" yields a graph object with id "1".
		return c.newInstance(null, null, json, json == null ? null : GraphObject.Factory.create(new JSONObject(json)), null, false, error);
	}

	static Response failed() throws Exception {
		// Status 400 with message "boom", which the error dialog must show as is.
		return response(null, new FacebookRequestError(400, "OAuthException", "boom"));
	}

	static MainHostActivity start(String key, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHostActivity.class);
		if (key != null)
			intent.putExtra(key, value);
		return Robolectric.buildActivity(MainHostActivity.class, intent).setup().get();
	}

	/** Starts with an extra and hands the user request its answer, which runs the intent's job. */
	MainHostActivity startWithUser(String key, String value) throws Exception {
		MainHostActivity a = start(key, value);
		// Called directly because the swallowed request never answers; idle runs the work it
		// posts.
		new UserInfoRefreshCallback(a, true).onCompleted(user, response("{}", null));
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog lastDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void startOpensSessionAndGreetsUser() throws Exception {
		MainHostActivity a = start(null, null);
		assertSame(a, MainHostActivity.activity);
		assertSame(a, MainHostActivity.instance);
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals("tok", Session.getActiveSession().getAccessToken());

		new UserInfoFinishCallback(a).onCompleted(user, response("{}", null));
		assertSame(user, MainHostActivity.currentUser);
		assertEquals("Hello Zuck!", ((TextView) a.findViewById(BillingHelper.txt_user_name)).getText().toString());
		assertEquals("4", ((ProfilePictureView) a.findViewById(BillingHelper.img_user)).getProfileId());
		assertTrue(a.isFinishing());
	}

	@Test
	public void likePageClosesWhenLikedElseShowsPage() throws Exception {
		MainHostActivity a = startWithUser("app_url_to_like", "lovesmileys");
		// A non-empty data list counts as already liked, so the activity finishes without showing
		// the page.
		new PageIdCallback(a).onCompleted(response("{data:[{page_id:77}]}", null));
		assertTrue(a.isFinishing());

		MainHostActivity b = startWithUser("app_url_to_like", "lovesmileys");
		new PageIdCallback(b).onCompleted(response("{data:[]}", null));
		idle();
		LikePageDialogFragment like = LikePageDialogFragment.getInstance();
		assertTrue(like.dialog.isShowing());
		WebView web = (WebView) like.getView().findViewById(BillingHelper.web_view_dialog_like_page);
		assertEquals("https://www.facebook.com/lovesmileys", shadowOf(web).getLastLoadedUrl());
		assertFalse(b.isFinishing());
		like.getView().findViewById(BillingHelper.bt_close_dialog_like_page).performClick();
		idle();
		assertTrue(b.isFinishing());
	}

	@Test
	public void postsEndInConfirmDialogWhoseOkCloses() throws Exception {
		MainHostActivity a = startWithUser("status", "hi");
		// The progress bar shows while a post is pending; assertConfirm checks that it is hidden
		// again.
		assertTrue(a.findViewById(BillingHelper.layout_progress_bar).isShown());
		new TimelinePostCallback(a).onCompleted(response("{id:'1'}", null));
		assertConfirm(a, "Success", "Successfully Posted To Timeline");

		a = startWithUser("link", "https://example.com");
		new FeedPostCallback(a).onCompleted(failed());
		assertConfirm(a, "Error", "boom");

		File photo = File.createTempFile("photo", ".png");
		a = startWithUser("photo", photo.getPath());
		new PostResponseCallback(a).onCompleted(response("{id:'2'}", null));
		assertConfirm(a, "Success", "Successfully posted.");

		// No post callback is called here: opening the missing file fails, and the dialog shows
		// "Exception: " plus the exception text.
		a = startWithUser("photo", "/missing.png");
		assertConfirm(a, "Error", "Exception: /missing.png (No such file or directory)");
	}

	static void assertConfirm(MainHostActivity a, String title, String message) {
		// Idles first so that a dialog shown through the looper exists; its OK button must then
		// finish the activity.
		idle();
		AlertDialog d = lastDialog();
		assertFalse(a.findViewById(BillingHelper.layout_progress_bar).isShown());
		assertEquals(title, shadowOf(d).getTitle().toString());
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void knownUserIsOfferedContinueOrChangeUser() throws Exception {
		// With a user already known, start makes no session active and offers a choice dialog
		// instead.
		MainHostActivity.currentUser = user;
		start(null, null);
		assertNull(Session.getActiveSession());
		// Negative continues with the stored token, leaving an opened active session.
		lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Session kept = Session.getActiveSession();
		assertTrue(kept.isOpened());

		// currentUser is still set, so the dialog returns; positive changes user: the kept session
		// closes, the user is cleared, loggedOut is set, a new session becomes active and
		// LoginActivity starts.
		MainHostActivity b = start(null, null);
		lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(kept.isClosed());
		assertNull(MainHostActivity.currentUser);
		assertTrue(b.loggedOut);
		assertNotSame(kept, Session.getActiveSession());
		assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void userInfoErrorsToastAndStoreNoUser() throws Exception {
		MainHostActivity a = start("status", "hi");
		MainHostActivity.currentUser = user;
		// A failed refresh clears even a user set beforehand, shows a toast, and leaves the name
		// view empty.
		new UserInfoRefreshCallback(a, true).onCompleted(null, failed());
		assertNull(MainHostActivity.currentUser);
		assertEquals("cannot fetch user info", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) a.findViewById(BillingHelper.txt_user_name)).getText().toString());

		MainHostActivity b = start(null, null);
		// The finish callback shows the same error toast but still finishes the activity.
		new UserInfoFinishCallback(b).onCompleted(null, failed());
		assertEquals("cannot fetch user info", ShadowToast.getTextOfLatestToast());
		assertTrue(b.isFinishing());
	}
}
