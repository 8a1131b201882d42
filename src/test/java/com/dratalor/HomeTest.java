/*
 * Builds HomeScreen against reset stub server state and checks the work it does itself: the offer
 * list and its copy dialog, upcoming trips read from the app's database, logout, the shared
 * progress spinner, and the rate and share tiles. Preferences and database rows are written before
 * home() builds the screen, because the screen reads them as it starts. home() then waits with
 * TestServer.idle until the startup calls have finished. Dialogs are taken as the newest one
 * ShadowDialog knows of, so each check reads the dialog that the preceding tap opened.
 */
package com.dratalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.bus.BusRecieptScreen;
import com.dratalor.common.models.Itinerary;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.CustomisedProgressDialog;
import com.dratalor.utils.StaticUtils;

import stubserver.StubServer;

/** HomeScreen's own jobs: offers, upcoming trips, logout, rate and share. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Its state is changed between two HomeScreen builds to show which source the second build
	 * reads.
	 */
	private StubServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Application context used for the preferences, the database and the clipboard.
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds a new HomeScreen on each call and waits for its startup calls, so two calls in one
	 * test act like two app starts on the same day.
	 */
	private HomeScreen home() throws InterruptedException {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		TestServer.idle();
		return home;
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void offersAreFetchedOnceADayListedAndCopied() throws Exception {
		// On the first start the offers come from the server: two rows, the first with code
		// FIRST50.
		ListView offers = (ListView) home().findViewById(R.id.xOfferList);
		assertEquals(2, offers.getAdapter().getCount());
		assertEquals("FIRST50", text(offers.getAdapter().getView(0, null, offers).findViewById(R.id.xTvOfferNo)));

		// The same day the offers come from the database: a coupon the server adds now is not listed.
		synchronized (server.state) {
			// Only the code matters here, since the check is that this coupon does not appear in
			// the list.
			server.state.addCoupon("NEW25", "Rs.25 off", "New offer", 3, 0, 25, 25);
		}
		HomeScreen home = home();
		offers = (ListView) home.findViewById(R.id.xOfferList);
		assertEquals(2, offers.getAdapter().getCount());

		// Tapping a row opens that offer's dialog, with its validity line and a tap-to-copy area.
		shadowOf(offers).performItemClick(0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(text(dialog.findViewById(R.id.xTvDate)).startsWith("The offer is valid until "));
		dialog.findViewById(R.id.xRellayTapToCopy).performClick();
		assertEquals("Copied", text(dialog.findViewById(R.id.xTvTapToCopy)));
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the row's offer code, read back from the system clipboard.
		assertEquals("FIRST50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void loggedInUserSeesUpcomingTripsAndOpensTheReceipt() throws Exception {
		new AppPrefrences(app).saveName("Asha");
		Date today = new Date();
		ArrayList<Itinerary> trips = new ArrayList<>();
		// One trip dated today and one long past, each date written in both formats Itinerary
		// takes.
		trips.add(new Itinerary("TRIVANDRUM", "KOCHI", new SimpleDateFormat("dd/MM/yyyy").format(today), "DR40000001",
				"1", "", "ACTIVE", "7000001", "DRTC", "KOLLAM", "Asha", "3", "06:00", "10:00", "450",
				new SimpleDateFormat("yyyy/MM/dd").format(today), "1", "Bus"));
		trips.add(new Itinerary("KOCHI", "TRIVANDRUM", "01/01/2020", "DR40000002", "2", "", "ACTIVE", "7000002",
				"DRTC", "KOLLAM", "Asha", "4", "06:00", "10:00", "450", "2020/01/01", "1", "Bus"));
		// The trips go straight into the app's database, which is where the upcoming list is read
		// from.
		BusIndiaDatabase.GET_DB_Instance(app).sInsertTransaction(trips);

		HomeScreen home = home();
		assertEquals("Asha", text(home.findViewById(R.id.xTvUserName)));
		ListView upcoming = (ListView) home.findViewById(R.id.xUpComingList);
		// Only today's trip is listed as upcoming; the past one is left out.
		assertEquals(1, upcoming.getAdapter().getCount());
		shadowOf(upcoming).performItemClick(0);
		Intent receipt = shadowOf(home).getNextStartedActivity();
		assertEquals(BusRecieptScreen.class.getName(), receipt.getComponent().getClassName());
		// The receipt is opened for the tapped trip, whose PNR travels in the extra named pnr.
		assertEquals("DR40000001", receipt.getStringExtra("pnr"));
	}

	@Test
	public void logoutClearsTheProfileAndTheAccountTables() throws Exception {
		AppPrefrences prefs = new AppPrefrences(app);
		prefs.saveName("Asha");
		prefs.saveUserId("101");
		prefs.saveEmail("demo@dratalor.example");
		// Gives the account table a row, so the check after logout shows it was cleared.
		BusIndiaDatabase.GET_DB_Instance(app).sInsert_Account("Blue", "120", "0", "120", "60", "380", "M101", "0");

		HomeScreen home = home();
		// Tapping the user name opens the profile popup, which carries the logout button.
		home.findViewById(R.id.xTvUserName).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Asha", text(popup.findViewById(R.id.xTvName)));
		popup.findViewById(R.id.xBtnLogout).performClick();
		// Lets any background work started by logout finish before the preferences and the table
		// are read.
		TestServer.idle();

		assertEquals("Guest", text(home.findViewById(R.id.xTvUserName)));
		// Logout empties the saved name, user id and email, and the home label falls back to
		// Guest.
		assertEquals("", prefs.getName());
		assertEquals("", prefs.getUserId());
		assertEquals("", prefs.getEmail());
		Cursor account = BusIndiaDatabase.GET_DB_Instance(app).mGetMyAccount();
		assertEquals(0, account.getCount());
		account.close();
	}

	@Test
	public void aSecondSpinnerClosesTheFirst() throws Exception {
		HomeScreen home = home();
		// Two spinners are shown through the static helper and STOP_CUST_DIA is called once; after
		// that neither dialog may still be showing.
		CustomisedProgressDialog.SHOW_CUST_DIA(home, "Please wait..");
		Dialog first = ShadowDialog.getLatestDialog();
		CustomisedProgressDialog.SHOW_CUST_DIA(home, "Please wait..");
		CustomisedProgressDialog.STOP_CUST_DIA();
		assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rateUsAndShare() throws Exception {
		HomeScreen home = home();
		home.findViewById(R.id.xLinLayRateUs).performClick();
		// A poor rating leads to the feedback screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.xLinLayPoor).performClick();
		assertEquals(FeedBackScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.xLinLayRateUs).performClick();
		// An awesome rating opens StaticUtils.GPS_URL with ACTION_VIEW.
		ShadowDialog.getLatestDialog().findViewById(R.id.xLinLayAwesome).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(StaticUtils.GPS_URL, store.getDataString());

		home.findViewById(R.id.xLinLayShareIt).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		// Share goes through a chooser, so the real share intent is the chooser's EXTRA_INTENT,
		// carrying StaticUtils.SHARE_TEXT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(StaticUtils.SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
