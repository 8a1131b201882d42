/*
 * Starts the app the way the launcher does and follows it from the splash to HomeScreen, moving
 * the main looper's clock forward instead of waiting. The launcher activity is found through the
 * package manager and built from the launch intent; after three simulated seconds, the intent it
 * started is used to build HomeScreen. The first test then lists the visible texts and draws the
 * decor view into a PNG. The second checks that a paused splash starts nothing, and that a saved
 * login without a saved profile is sent to the profile editor.
 */
package com.dratalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dratalor.appconstant.AppPrefrences;

/**
 * The start, as a user starts the app: the launcher activity (the splash), then after its delay
 * HomeScreen. Also README's start command: prints the texts HomeScreen shows and saves a PNG of
 * its window to target/screenshots/HomeScreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

	@Test
	public void launcherShowsSplashThenHomeAsGuest() throws Exception {
		TestServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent names the launcher activity the app declares, so the splash class is
		// not hard-coded.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertEquals(SplashScreenActivity.class, splash.getClass());
		// Before its delay has passed, the splash has started nothing.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// Runs the splash's delayed step by moving the looper's clock three seconds, with no real
		// wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
		TestServer.idle();
		assertEquals("Guest", ((TextView) home.findViewById(R.id.xTvUserName)).getText().toString());

		View root = home.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("HomeScreen shows:\n" + texts);
		// The bitmap takes the decor view's laid-out size, which this class's screen qualifiers
		// fix.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screenshots/HomeScreen.png");
		// Creates target/screenshots when it is missing; without it the output stream could not be
		// opened.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("Window saved to " + png.getAbsolutePath());
	}

	@Test
	public void splashLeftEarlyStartsNothingAndAnUnsavedProfileOpensTheProfile() throws Exception {
		ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		// Pausing the splash before its delay runs means nothing is started afterwards.
		left.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left.get()).getNextStartedActivity());

		AppPrefrences prefs = new AppPrefrences(RuntimeEnvironment.getApplication());
		// Login type s with profile-saved n sends the splash to EditProfileScreen instead of
		// HomeScreen.
		prefs.saveLoginType("s");
		prefs.saveIsProfileSaved("n");
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(EditProfileScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Depth-first walk: a view that is not VISIBLE is skipped together with all its children, and
	 * only non-empty texts are listed, each on its own indented line.
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append("  ").append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
