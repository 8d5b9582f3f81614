/*
 * Robolectric tests of the main screen and the screens it leads to. Each test seeds accessibility
 * settings, shared preferences or network state, then starts MainActivity with an AnimatedSmiley
 * extra. Extra 1 is picker mode, which starts nothing on launch; with extra 0 the intro opens. The
 * test then clicks views and checks the recorded activities, services, dialogs, popups, toasts and
 * clipboard. Started intents sit in a queue that each read consumes, so tests call next() to drop
 * intents they don't check before reading the one they do.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.AnimatedSmileyActivity;
import app.billing.FeedbackActivity;
import app.billing.MainHostActivity;
import app.billing.MonitorService;
import app.billing.NetworkUtil;
import app.billing.SecondActivity;
import app.billing.SmileyHostAlt;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Animation counts as on only when the global accessibility flag is set and the
	 * enabled-services list names the app's accessibility service; turning it off clears both.
	 */
	private void animation(boolean on) {
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				on ? "com.obralin.lovesmileys/app.billing.SmileyAccessibilityService" : "");
	}

	/**
	 * setup() runs create, start and resume, so dialogs and activities launched on start are
	 * already recorded when this returns.
	 */
	private MainActivity start(int animatedSmiley) {
		Intent intent = new Intent(app, MainActivity.class).putExtra("AnimatedSmiley", animatedSmiley);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Returns null once no started intent is left, which tests use to prove a tap started nothing.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Chooser intents are unwrapped first. Explicit intents give the component's short class name,
	 * which for classes outside the app's package is the full name. Implicit ones give action,
	 * package and data joined by spaces, with null parts printed as null.
	 */
	private static String target(Intent intent) {
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
			intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.getComponent() != null ? intent.getComponent().getShortClassName()
				: intent.getAction() + " " + intent.getPackage() + " " + intent.getDataString();
	}

	/**
	 * Returns the first recorded dialog that is still showing and contains the view id, so
	 * dismissed dialogs are skipped; returns null when none matches.
	 */
	private static Dialog dialogWith(int id) {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(id) != null)
				return dialog;
		return null;
	}

	/**
	 * Smiley buttons are found by content description, which findViewsWithText matches as a
	 * case-insensitive substring; the first match is clicked, and no match throws
	 * IndexOutOfBoundsException.
	 */
	private static void tap(Activity activity, String smiley) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, smiley, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
	}

	/**
	 * Marks every network the connectivity service reports as disconnected.
	 */
	private void offline() {
		for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
	}

	/**
	 * In picker mode the launch shows nothing; otherwise the intro opens and its close button
	 * finishes it.
	 */
	@Test
	public void launchOpensIntroUnlessPickerMode() {
		MainActivity picker = start(1);
		assertNull(next(picker));
		assertNull(ShadowDialog.getLatestDialog());

		MainActivity main = start(0);
		Intent intro = next(main);
		assertEquals("app.IntroActivity", target(intro));
		IntroActivity screen = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * With animation off, the welcome dialog's activation button closes the dialog, opens
	 * accessibility settings for a result with request code 0 and starts MonitorService.
	 */
	@Test
	public void animationOffShowsWelcomeAndSettings() {
		MainActivity main = start(0);
		Dialog welcome = dialogWith(R.id.btnActivation);
		welcome.findViewById(R.id.btnActivation).performClick();
		assertFalse(welcome.isShowing());
		ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
		assertEquals(0, settings.requestCode);
		assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Once both settings are on, the settings result hides the animation-off layout and stops
		// MonitorService.
		animation(true);
		shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertEquals(View.GONE, main.findViewById(R.id.animOffLayout).getVisibility());
		assertEquals(MonitorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// A fresh launch with animation off: the off button also asks for settings, and next()
		// drops the launch intent so the help intent is read after it.
		animation(false);
		main = start(0);
		main.findViewById(R.id.btnOffAnim).performClick();
		assertEquals(0, shadowOf(main).getNextStartedActivityForResult().requestCode);
		next(main);
		dialogWith(R.id.btnHelp).findViewById(R.id.btnHelp).performClick();
		Intent help = next(main);
		assertEquals("app.billing.SecondActivity", target(help));
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class, help).setup().get();
		// Closing SecondActivity sends the user to accessibility settings and finishes it.
		second.findViewById(R.id.btnClose).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next(second).getAction());
		assertTrue(second.isFinishing());
	}

	/**
	 * With rate_popup preset to 2, the first launch shows a share dialog but no rate dialog, and a
	 * second launch adds no second share dialog.
	 */
	@Test
	public void animationOnCountsLaunchesForRatePopupAndSharesOnce() {
		animation(true);
		app.getSharedPreferences("rate_us", 0).edit().putInt("rate_popup", 2).commit();
		start(0);
		assertNull(dialogWith(R.id.btnLikeIt));
		Dialog share = dialogWith(R.id.btnShareApp);
		MainActivity main = start(0);
		// Counts share dialogs among all dialogs ever shown, not only visible ones, so exactly one
		// share dialog has appeared.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnShareApp) != null).count());
		// Drops one queued intent so the share click's chooser is the next one read.
		next(main);
		share.findViewById(R.id.btnShareApp).performClick();
		// The chooser wraps a send aimed at the com.whatsapp package whose text begins with
		// app_share_text1.
		Intent whatsApp = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.whatsapp", whatsApp.getPackage());
		assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.app_share_text1)));

		// By now the rate dialog is showing; liking closes it, opens MainHostActivity with the app
		// page URL and records rate_done.
		Dialog rate = dialogWith(R.id.btnLikeIt);
		rate.findViewById(R.id.btnLikeIt).performClick();
		assertFalse(rate.isShowing());
		Intent like = next(main);
		assertEquals(MainHostActivity.class.getName(), like.getComponent().getClassName());
		assertEquals(LikeClickListener.APP_PAGE, like.getStringExtra("app_url_to_like"));
		assertTrue(app.getSharedPreferences("rate_us", 0).getBoolean("rate_done", false));

		// showRateUsPopup can be called directly: the don't-like button leads to FeedbackActivity,
		// and the later button just closes the dialog.
		main.showRateUsPopup();
		dialogWith(R.id.btnDntLike).findViewById(R.id.btnDntLike).performClick();
		assertEquals("app.billing.FeedbackActivity", target(next(main)));
		main.showRateUsPopup();
		dialogWith(R.id.btnLater).findViewById(R.id.btnLater).performClick();
		assertNull(dialogWith(R.id.btnLater));
	}

	/**
	 * The subject is prefilled, and submitting sends a chooser whose intent carries that subject
	 * and the typed message.
	 */
	@Test
	public void feedbackMailsSubjectAndText() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("Feedback: Love Smileys 1.1", ((TextView) feedback.findViewById(R.id.editSubject)).getText().toString());
		((EditText) feedback.findViewById(R.id.editMessage)).setText("Nice");
		feedback.findViewById(R.id.btnEmailSubmit).performClick();
		Intent mail = next(feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback: Love Smileys 1.1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * The menu button slides the panel left by three quarters of its width and attaches
	 * MenuFragment. Each link button then starts a view intent, and a second press slides the
	 * panel back to 0.
	 */
	@Test
	public void menuSlidesOpenAndItsButtonsOpenLinks() {
		MainActivity main = start(1);
		View panel = main.findViewById(R.id.slidingPanel);
		main.findViewById(R.id.menuRightButton).performClick();
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main.getFragmentManager().findFragmentById(R.id.menuPanel) instanceof MenuFragment);
		// The cast truncates toward zero: width 481 gives 481 × -0.75 = -360.75, so -360.
		assertEquals((int) (panel.getWidth() * -.75), ((FrameLayout.LayoutParams) panel.getLayoutParams()).leftMargin);

		int[] buttons = { R.id.ic_ridedie, R.id.ic_animated, R.id.ic_bouncyjump, R.id.btnWatchVideo, R.id.btn_moreApp };
		for (int id : buttons) {
			main.findViewById(R.id.menuPanel).findViewById(id).performClick();
			assertEquals(Intent.ACTION_VIEW, next(main).getAction());
		}
		main.findViewById(R.id.menuPanel).findViewById(R.id.btnShareApp).performClick();
		assertTrue(target(next(main)).contains("com.whatsapp"));

		main.findViewById(R.id.menuRightButton).performClick();
		shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, ((FrameLayout.LayoutParams) panel.getLayoutParams()).leftMargin);

		// Offline, a link button starts nothing and only shows the not-connected toast.
		offline();
		main.findViewById(R.id.menuPanel).findViewById(R.id.ic_ridedie).performClick();
		assertNull(next(main));
		assertEquals("Not Connected To Internet", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The animated-smiley button opens AnimatedSmileyActivity, whose get button opens a link whose
	 * data ends in the app id.
	 */
	@Test
	public void animatedSmileyScreenLinksToStore() {
		MainActivity main = start(1);
		main.findViewById(R.id.btnAnimatedSmiley).performClick();
		Intent intent = next(main);
		AnimatedSmileyActivity screen = Robolectric.buildActivity(AnimatedSmileyActivity.class, intent).setup().get();
		screen.findViewById(R.id.btnGetIt).performClick();
		assertTrue(next(screen).getDataString().endsWith("id=com.example.smiley"));
	}

	/**
	 * With animation on, in picker mode, the first tap opens HelpActivity. The second tap copies
	 * the code text to the clipboard, updates NetworkUtil.rememberedItems, toasts
	 * NetworkUtil.statusMessage and finishes the picker.
	 */
	@Test
	public void tapWithAnimationOnCopiesOrSharesTheCode() {
		animation(true);
		MainActivity picker = start(1);
		tap(picker, "d01d");
		assertEquals("app.HelpActivity", target(next(picker)));
		tap(picker, "d01d");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("!asgd01d; \uE23A ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("d01d,b01b,i01i", NetworkUtil.rememberedItems);
		assertEquals(NetworkUtil.statusMessage, ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());

		// Outside picker mode the tap shares the same code text to the com.whatsapp package;
		// next() first drops the launch intent.
		MainActivity main = start(0);
		next(main);
		tap(main, "b02b");
		Intent shared = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("!asgb02b; \uE23A ", shared.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.whatsapp", shared.getPackage());
	}

	/**
	 * With animation off, the first tap starts SmileyHostAlt with the code under FALLING, and the
	 * second shares the drawable as an android.resource stream.
	 */
	@Test
	public void tapWithAnimationOffFallsThenSharesTheImage() {
		MainActivity main = start(1);
		tap(main, "d01d");
		Intent falling = next(main);
		assertEquals(SmileyHostAlt.class.getName(), falling.getComponent().getClassName());
		assertEquals("d01d", falling.getStringExtra("FALLING"));
		tap(main, "d01d");
		Intent image = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("android.resource://com.obralin.lovesmileys/drawable/d01d",
				image.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	/**
	 * isOffHelpDone is preset so the tap on a paid smiley goes straight to its popup. The popup's
	 * share button closes it and shares, and its buy button records sad421 as the selected smiley.
	 */
	@Test
	public void paidCategoryOpensPopupUntilBought() {
		app.getSharedPreferences("rate_us", 0).edit().putBoolean("isOffHelpDone", true).commit();
		MainActivity main = start(1);
		tap(main, "c01c");
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btnShare).performClick();
		assertFalse(popup.isShowing());
		assertTrue(target(next(main)).contains("com.whatsapp"));
		tap(main, "c01c");
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnBuy).performClick();
		assertEquals("sad421", main.selectedSmiley);

		// Once lovePaid marks sad421 as bought, the tap shares directly and the sad421 buy view is
		// hidden.
		app.getSharedPreferences("lovePaid", 0).edit().putBoolean("sad421", true).commit();
		main = start(1);
		tap(main, "c01c");
		assertEquals(Intent.ACTION_SEND, next(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.sad421).getVisibility());
	}
}
