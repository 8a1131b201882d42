/*
 * Drives the feedback, help and about screens through taps on HomeScreen's drawer, and checks both
 * what the screens show and what reaches the stub server's recorded state. Each test starts from
 * reset server state and a HomeScreen built and settled in setUp. open follows a drawer tap to the
 * started intent and builds the target screen from it, and submit, pick, fillGuest and dialogText
 * act on that screen and read the newest dialog. Server calls run as background tasks, so every
 * tap that talks to the server is followed by TestServer.idle before any result is read.
 */
package com.dratalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import stubserver.StubServer;

/**
 * Feedback from the drawer (J25), help and about screens (J27) and the store version check (J31),
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	/**
	 * Handle returned by TestServer.start; its state holds what the app sent, such as the feedback
	 * list, and the store version the update check answers with.
	 */
	private StubServer server;
	private HomeScreen home;

	/**
	 * The server is started or reset before HomeScreen is built, and idle lets the screen's
	 * startup work finish, so the dialogs read later come from the test's own taps.
	 */
	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		TestServer.idle();
	}

	/**
	 * Taps a drawer item, asserts that the started intent names the expected screen class, and
	 * builds that screen from the same intent so it gets the extras the drawer sent.
	 */
	private <T extends android.app.Activity> T open(int drawerItem, Class<T> screen) {
		home.findViewById(drawerItem).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	// taps Submit, waits for the send, returns the message the screen shows
	private static String submit(FeedBackScreen screen) throws InterruptedException {
		// The send runs in a background task, so idle must come before the message dialog is read.
		screen.findViewById(R.id.xBtnSubmit).performClick();
		TestServer.idle();
		return dialogText(R.id.xTvAlertMessage);
	}

	/**
	 * The product row opens a chooser dialog, and the radio button is looked up in that dialog's
	 * window, so the chooser must be the newest dialog here.
	 */
	private static void pick(FeedBackScreen screen, int product) {
		screen.findViewById(R.id.xRellayProduct).performClick();
		ShadowDialog.getLatestDialog().getWindow().findViewById(product).performClick();
	}

	private static void fillGuest(FeedBackScreen screen) {
		((EditText) screen.findViewById(R.id.xEtName)).setText("Asha Rao");
		((EditText) screen.findViewById(R.id.xEtEmail)).setText("asha@example.com");
		((EditText) screen.findViewById(R.id.xEtMobileNo)).setText("9876543210");
	}

	/**
	 * Fails if the newest dialog is closed, so a dialog left over from an earlier step cannot pass
	 * as the current message.
	 */
	private static String dialogText(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	@Test
	public void guestFeedbackFromDrawerReachesServer() throws Exception {
		FeedBackScreen screen = open(R.id.xLinLayFeedBack, FeedBackScreen.class);
		pick(screen, R.id.radioBus);
		assertEquals("Bus", ((TextView) screen.findViewById(R.id.xTvProduct)).getText().toString());
		((RatingBar) screen.findViewById(R.id.ratingBarDesign)).setRating(4);
		fillGuest(screen);
		((EditText) screen.findViewById(R.id.xEtShareYourThought)).setText("Easy booking");
		assertEquals("Feedback sent successfully.", submit(screen));
		assertEquals(1, server.state.feedback.size());
		Map<String, String> sent = server.state.feedback.get(0);
		assertEquals("Asha Rao", sent.get("name"));
		assertEquals("asha@example.com", sent.get("emailId"));
		assertEquals("Bus", sent.get("applicationType"));
		// The usefulness bar is never touched, yet 1.0 is sent for it; ratings go out as float
		// strings, so a rating of 4 arrives as 4.0.
		assertEquals("1.0", sent.get("usefullness_rating"));
		assertEquals("4.0", sent.get("design_rating"));
		assertEquals("Easy booking", sent.get("feedbackDescription"));
		// OK on the success message finishes the feedback screen.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xBtnOk).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusesMissingGuestFieldsProductAndNetwork() throws Exception {
		FeedBackScreen screen = open(R.id.xLinLayFeedBack, FeedBackScreen.class);
		// The checks run in order: with every field empty the name is reported first, and once the
		// guest fields are filled the missing product is reported; nothing is sent either time.
		assertEquals("Please enter Name.", submit(screen));
		fillGuest(screen);
		assertEquals("Please Select your product", submit(screen));
		assertEquals(0, server.state.feedback.size());

		pick(screen, R.id.radioCabs);
		// With the active network cleared the screen refuses before sending, even though every
		// field is now valid.
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(ErrorMessages.NO_NW, submit(screen));
		assertEquals(0, server.state.feedback.size());
	}

	@Test
	public void helpAndAboutOpenTheirScreens() throws Exception {
		// Two drawer items open Help_Support; each of its buttons starts a screen whose WebView
		// loads a path under StaticUtils.SERVER.
		Help_Support help = open(R.id.contact_us, Help_Support.class);
		help.findViewById(R.id.raise_complaint).performClick();
		Intent next = shadowOf(help).getNextStartedActivity();
		assertEquals(Raise_complaint.class.getName(), next.getComponent().getClassName());
		assertEquals(StaticUtils.SERVER + "/helpdesk/", page(Robolectric.buildActivity(Raise_complaint.class, next).setup().get()));

		help = open(R.id.xLinLayhelp_support, Help_Support.class);
		help.findViewById(R.id.pre_feedback).performClick();
		next = shadowOf(help).getNextStartedActivity();
		assertEquals(PreFeedback.class.getName(), next.getComponent().getClassName());
		assertEquals(StaticUtils.SERVER + "/web/preFeedBack.do", page(Robolectric.buildActivity(PreFeedback.class, next).setup().get()));

		assertEquals(StaticUtils.SERVER + "/aboutUs.html", page(open(R.id.about_us, About_us.class)));
		assertEquals(StaticUtils.SERVER + "/aboutUs.html", page(open(R.id.xLinviewTicket, About_us.class)));
	}

	// the address the screen's WebView loads: a page of the replacement server
	private static String page(Activity screen) {
		// Only the address is checked: the shadow WebView records the URL it was asked to load.
		return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	@Test
	public void forceUpdateShowsDialogOnlyWhenStoreOffersAnotherVersion() throws Exception {
		// With the stub's default store version, the check finds no other version and shows no
		// update dialog.
		home.forceUpdate();
		TestServer.idle();
		// the last dialog is the check's own spinner, closed once the page was read
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof ProgressDialog);
		assertFalse(shown.isShowing());

		// A store version different from the app's makes the check show the update message with
		// that number in it.
		server.state.storeVersion = "1.2.0";
		home.forceUpdate();
		TestServer.idle();
		assertEquals("A new version 1.2.0 is available. Please update.", dialogText(R.id.xTvMsg));
		// The right button opens the store listing through a market URI; the null check after it
		// proves that only one activity was started.
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xBtnRght).performClick();
		assertEquals("market://details?id=com.dratalor", shadowOf(home).getNextStartedActivity().getDataString());
		assertNull(shadowOf(home).getNextStartedActivity());

		// Offline, the bus tile's dialog is up when the update dialog comes: its OK closes only itself.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.xLinLayHomeBus).performClick();
		Dialog offline = ShadowDialog.getLatestDialog();
		home.forceUpdate();
		TestServer.idle();
		Dialog update = ShadowDialog.getLatestDialog();
		offline.getWindow().findViewById(R.id.xBtnLft).performClick();
		assertFalse(offline.isShowing());
		assertTrue(update.isShowing());
	}
}
