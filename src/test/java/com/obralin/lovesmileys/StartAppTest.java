/*
 * Runs MainActivity through its start-up with the billing service registered, then walks the decor
 * views of the activity and of the last dialog to print what a user would read.
 */
package com.obralin.lovesmileys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.billing.MonitorService;
import app.billing.PlayBillingHost;

/**
 * The app's start here: launches MainActivity under Robolectric with the Play billing stand-in
 * registered, prints the texts on screen and saves a screenshot to target/main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Registered before the activity is built, since setup() runs create through resume at
		// once and any bind made there needs the service in place.
		PlayBillingHost.register(app);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work posted during start-up before the views and the latest dialog are read.
		shadowOf(activity.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		print("Main screen", screen);
		Dialog welcome = ShadowDialog.getLatestDialog();
		print("Popup", welcome.getWindow().getDecorView());

		// Sizes come from the layout done by setup(); a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target/main_screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		assertNotNull(activity.findViewById(R.id.sad421));
		assertTrue(welcome.isShowing());
		assertNotNull(welcome.findViewById(R.id.btnActivation));
		// Only started services count, not bound ones, and intents without a component are skipped
		// before their class name is compared.
		assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(intent -> intent.getComponent() != null
				&& MonitorService.class.getName().equals(intent.getComponent().getClassName())));
	}

	private static void print(String title, View root) {
		System.out.println("== " + title);
		printTexts(root);
	}

	/**
	 * Recurses depth first; a hidden view skips its whole subtree, and a TextView with empty text
	 * falls back to its content description, so an image described as "Logo" prints as "  [Logo]".
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println("  [" + view.getContentDescription() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
