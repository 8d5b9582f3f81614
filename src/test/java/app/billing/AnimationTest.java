/*
 * Robolectric tests of the animated screens and the background parts that trigger them: falling
 * smileys in SmileyHostAlt, the SmileyPopupActivity burst, the accessibility check,
 * SmileyAccessibilityService reading codes from com.whatsapp text, MonitorService and MonitorTask
 * managing SmileyOverlayService, the overlay button, and NumberPrefixUtil. Animation tests pause
 * the choreographer and step the main looper themselves, so ValueAnimator frames advance at a
 * known pace.
 */
package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralin.lovesmileys.MainActivity;
import com.obralin.lovesmileys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// With the choreographer paused, animation frames run only as the clock steps
	private static void run(int ms) {
		// Steps 16 ms at a time while under ms, so run(3000) takes 188 steps, or 3008 ms,
		// overshooting by up to 15 ms.
		for (int t = 0; t < ms; t += 16)
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/**
	 * Counts only ImageViews whose drawable was created from the given resource id.
	 */
	private static int count(List<View> views, int drawable) {
		int n = 0;
		for (View v : views)
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == drawable)
				n++;
		return n;
	}

	/**
	 * After about 3 s six c01c smileys are on screen and the host is still running. By 8 s the
	 * last one's drop has reached the bottom edge plus 150 density-scaled pixels, within 1 pixel,
	 * and the host finishes.
	 */
	@Test
	public void fallingSmileysThenFinish() {
		ShadowChoreographer.setPaused(true);
		SmileyHostAlt host = Robolectric.buildActivity(SmileyHostAlt.class,
				new Intent(app, SmileyHostAlt.class).putExtra("FALLING", "c01c")).setup().get();
		run(3000);
		assertEquals(6, host.container.getChildCount());
		assertEquals(6, count(host.views, R.drawable.c01c));
		assertFalse(host.isFinishing());
		run(5000);
		assertEquals(host.bounds.bottom + 150 * host.density, host.views.get(5).getTranslationY(), 1);
		assertTrue(host.isFinishing());
	}

	/**
	 * Launches the popup with a drawable id and text, then lets 4 s of frames run.
	 */
	private SmileyPopupActivity popup(String text) {
		ShadowChoreographer.setPaused(true);
		SmileyPopupActivity popup = Robolectric.buildActivity(SmileyPopupActivity.class,
				new Intent(app, SmileyPopupActivity.class).putExtra("smiley", R.drawable.c01c).putExtra("text", text))
				.setup().get();
		run(4000);
		return popup;
	}

	/**
	 * A c01c code with text 2Hello yields 10 smileys, 30 ap2a dots and a text view showing Hello
	 * in a fixed colour; 4 more seconds finish the popup.
	 */
	@Test
	public void popupShowsSmileysDotsAndColouredText() {
		SmileyPopupActivity popup = popup("2Hello");
		assertEquals(10, count(popup.views, R.drawable.c01c));
		assertEquals(30, count(popup.views, R.drawable.ap2a));
		TextView text = null;
		for (View v : popup.views)
			if (v instanceof TextView)
				text = (TextView) v;
		assertEquals("Hello", text.getText().toString());
		assertEquals(-65035, text.getCurrentTextColor());
		assertFalse(popup.isFinishing());
		run(4000);
		assertTrue(popup.isFinishing());

		// Nothing after the code: no text
		assertEquals(40, popup("").container.getChildCount());
	}

	/**
	 * The check needs both the global accessibility flag and the app's service in the enabled
	 * list; the flag alone is not enough.
	 */
	@Test
	public void accessibilityEnabledOnlyWhenOurServiceIsOn() {
		assertFalse(NetworkUtil.isAccessibilityEnabled(app));
		Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		assertFalse(NetworkUtil.isAccessibilityEnabled(app));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"com.obralin.lovesmileys/app.billing.SmileyAccessibilityService");
		assertTrue(NetworkUtil.isAccessibilityEnabled(app));
	}

	/**
	 * Delivers one text-changed event from the given package and returns the activity it started,
	 * or null.
	 */
	private static Intent send(SmileyAccessibilityService service, String pkg, String text) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
		event.setPackageName(pkg);
		event.getText().add(text);
		service.onAccessibilityEvent(event);
		return shadowOf(service).getNextStartedActivity();
	}

	/**
	 * A !asg code followed by a semicolon, anywhere in text from com.whatsapp, starts
	 * SmileyPopupActivity with the code's drawable id and the text after the semicolon. NEW_TASK
	 * is set because a service has no task of its own. Another package, a space instead of the
	 * semicolon, a missing !asg or an unknown code start nothing.
	 */
	@Test
	public void whatsAppCodeStartsPopup() {
		SmileyAccessibilityService service = Robolectric.setupService(SmileyAccessibilityService.class);
		Intent intent = send(service, "com.whatsapp", "hi !asgc01c;2Hello");
		assertEquals(SmileyPopupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(R.drawable.c01c, intent.getIntExtra("smiley", 0));
		assertEquals("2Hello", intent.getStringExtra("text"));
		assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

		assertNull(send(service, "com.example", "!asgc01c;2Hello"));
		assertNull(send(service, "com.whatsapp", "!asgc01c 2Hello"));
		assertNull(send(service, "com.whatsapp", "c01c;2Hello"));
		assertNull(send(service, "com.whatsapp", "!asgzz9z;2Hello"));
	}

	/**
	 * MonitorTask is run directly. With the com.whatsapp Conversation activity on top it starts
	 * SmileyOverlayService; with another activity on top it starts nothing and stops that service.
	 */
	@Test
	public void monitorRunsOverlayOnlyOverWhatsAppConversation() {
		MonitorService service = Robolectric.setupService(MonitorService.class);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
		shadowOf((ActivityManager) service.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
		new MonitorTask(service).run();
		assertEquals(SmileyOverlayService.class.getName(),
				shadowOf(service).getNextStartedService().getComponent().getClassName());

		task.topActivity = new ComponentName("com.whatsapp", "com.whatsapp.HomeActivity");
		new MonitorTask(service).run();
		assertNull(shadowOf(service).getNextStartedService());
		assertEquals(SmileyOverlayService.class.getName(),
				shadowOf(service).getNextStoppedService().getComponent().getClassName());
	}

	/**
	 * After two start commands and 300 ms, the service has recorded a service stop but has not
	 * stopped itself. After destroy, 1.3 s pass with no new stop, so the periodic check has ended.
	 */
	@Test
	public void monitorChecksUntilItsServiceStops() throws Exception {
		ServiceController<MonitorService> controller = Robolectric.buildService(MonitorService.class).create();
		MonitorService service = controller.get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example", "com.example.Home");
		shadowOf((ActivityManager) service.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
		controller.startCommand(0, 1).startCommand(0, 2);
		Thread.sleep(300);
		assertFalse(shadowOf(service).isStoppedBySelf());
		assertNotNull(shadowOf(service).getNextStoppedService());
		// The empty-bodied loop below pops stop records until none is left, so the later check
		// sees only stops made after destroy.
		controller.destroy();
		while (shadowOf(service).getNextStoppedService() != null);
		Thread.sleep(1300);
		assertNull(shadowOf(service).getNextStoppedService());
	}

	/**
	 * Creating the service adds exactly one window view; clicking it starts MainActivity in picker
	 * mode with NEW_TASK, and destroy removes the view.
	 */
	@Test
	public void overlayButtonOpensPicker() {
		ServiceController<SmileyOverlayService> controller = Robolectric.buildService(SmileyOverlayService.class).create();
		ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(WindowManager.class));
		assertEquals(1, windows.getViews().size());
		windows.getViews().get(0).performClick();
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("AnimatedSmiley", 0));
		assertNotEquals(0, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		controller.destroy();
		assertTrue(windows.getViews().isEmpty());
	}

	/**
	 * The primary check accepts ap2a but not ad1a or ap2b, the secondary accepts ad1a but not ap2a
	 * or ad1b, and both reject an empty string.
	 */
	@Test
	public void prefixChecks() {
		assertTrue(NumberPrefixUtil.hasPrimaryPrefix("ap2a"));
		assertTrue(NumberPrefixUtil.hasSecondaryPrefix("ad1a"));
		assertFalse(NumberPrefixUtil.hasPrimaryPrefix("ad1a"));
		assertFalse(NumberPrefixUtil.hasSecondaryPrefix("ap2a"));
		assertFalse(NumberPrefixUtil.hasPrimaryPrefix("ap2b"));
		assertFalse(NumberPrefixUtil.hasSecondaryPrefix("ad1b"));
		assertFalse(NumberPrefixUtil.hasPrimaryPrefix(""));
		assertFalse(NumberPrefixUtil.hasSecondaryPrefix(""));
	}
}
