/*
 * Robolectric tests that walk the bus itinerary, receipt and cancellation screens against a stub
 * server that is started fresh before each test. Each test seeds bookings directly into the
 * server's state and moves between activities by reading the intent the current activity started,
 * then building that activity. It calls TestServer.idle after each action that reaches the server,
 * before asserting on views, dialogs or the server's state. Writes to server.state are made while
 * holding its monitor. Helpers at the bottom cover login, submitting the guest form, tapping list
 * rows and reading texts.
 */
package com.dratalor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.dratalor.HomeScreen;
import com.dratalor.ItinerariesScreen;
import com.dratalor.R;
import com.dratalor.TestServer;
import com.dratalor.utils.ErrorMessages;

import stubserver.State;
import stubserver.StubServer;

/** J13-J16: itineraries, receipt, cancellation from a receipt and as a guest, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CancelTest {

	/**
	 * Account id passed to book as the booking's owner; the itinerary tests expect bookings made
	 * with this id to appear after the demo user logs in.
	 */
	private static final String DEMO = "101";
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new server, so bookings seeded by one test never reach another.
		// Assertions on holds and leg statuses read this server's state.
		server = TestServer.start();
	}

	@Test
	public void itinerariesListUpcomingAndPreviousAndOpenReceipts() throws Exception {
		// Two seats five days ahead and one seat three days back put exactly one row in the
		// upcoming list and one in the previous list.
		State.Leg upcoming = book(DEMO, "1001", LocalDate.now().plusDays(5), "7", "8");
		State.Leg past = book(DEMO, "1002", LocalDate.now().minusDays(3), "3");

		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// Lets HomeScreen's startup requests finish before the tile is tapped.
		TestServer.idle();
		home.findViewById(R.id.xLinLayItineraries).performClick();
		ItinerariesScreen list = loginToItineraries(next(home, LoginActivity.class));

		ListView up = list.findViewById(R.id.xListUpComing);
		assertEquals(View.VISIBLE, list.findViewById(R.id.xRelLayUpcoming).getVisibility());
		assertEquals(1, up.getAdapter().getCount());
		// Passing a null convertView makes the adapter inflate a fresh row, so the row can be
		// checked without laying out the ListView.
		View row = up.getAdapter().getView(0, null, up);
		assertEquals("TRIVANDRUM", text(row, R.id.xTvFromCity));
		assertEquals("Confirmed", text(row, R.id.xTvTicketStatus));
		click(up, 0);
		BusRecieptScreen receipt = next(list, BusRecieptScreen.class);
		assertEquals(upcoming.pnr, text(receipt, R.id.xTvPNRVal));
		assertEquals("7,8", text(receipt, R.id.xTvSeatNo));
		assertEquals("\u20B9 520", text(receipt, R.id.xTvTotalVal));
		assertEquals(View.VISIBLE, receipt.findViewById(R.id.xBtnCancelTkt).getVisibility());

		// Tapping the previous tab brings up the second list, whose single row is the past
		// booking.
		list.findViewById(R.id.xTvPrevious).performClick();
		ListView prev = list.findViewById(R.id.xListPrevious);
		assertEquals(View.VISIBLE, list.findViewById(R.id.xRelLayPrevious).getVisibility());
		assertEquals(1, prev.getAdapter().getCount());
		click(prev, 0);
		receipt = next(list, BusRecieptScreen.class);
		assertEquals(past.pnr, text(receipt, R.id.xTvPNRVal));
		// A past trip's receipt hides both the cancel button and the status.
		assertEquals(View.GONE, receipt.findViewById(R.id.xBtnCancelTkt).getVisibility());
		assertEquals(View.GONE, receipt.findViewById(R.id.xTvTicketStatus).getVisibility());
	}

	@Test
	public void cancelFromHomeReceiptShowsRefundAndFreesSeats() throws Exception {
		LocalDate date = LocalDate.now().plusDays(5);
		State.Leg leg = book(DEMO, "1001", date, "7", "8");
		// Logs in and loads the itineraries first so the HomeScreen built next lists this booking
		// under upcoming trips. The itineraries screen is then closed.
		ItinerariesScreen list = loggedInItineraries();
		list.finish();

		ActivityController<HomeScreen> homeRun = Robolectric.buildActivity(HomeScreen.class).setup();
		HomeScreen home = homeRun.get();
		TestServer.idle();
		click(home.findViewById(R.id.xUpComingList), 0);
		BusRecieptScreen receipt = next(home, BusRecieptScreen.class);
		assertEquals("Confirmed", text(receipt, R.id.xTvTicketStatus));
		receipt.findViewById(R.id.xBtnCancelTkt).performClick();
		TestServer.idle();
		BusCancellationSummaryScreen summary = next(receipt, BusCancellationSummaryScreen.class);
		// Worked check: the receipt total for seats 7 and 8 was ₹ 520; 10% of that is 52, so the
		// refund shown is 520 - 52 = 468.
		assertEquals("10%", text(summary, R.id.xTvCancelPercentage));
		assertEquals("\u20B9 468", text(summary, R.id.xTvRefundAmt));
		assertEquals(leg.pnr, text(summary, R.id.xTvPNRVal));

		summary.findViewById(R.id.xBtnConfirm).performClick();
		TestServer.idle();
		BusCancelConfirmScreen done = next(summary, BusCancelConfirmScreen.class);
		// A second idle lets the confirmation screen's own requests finish before the stored state
		// is checked.
		TestServer.idle();
		// leg is the object held in the server's state, so the cancellation shows up directly in
		// its fields.
		assertEquals("CANCELLED", leg.status);
		assertEquals(leg.cancelRefNo, text(done, R.id.xTvCanRefNo));
		assertTrue(text(done, R.id.xTvRefndAmt).contains("\u20B9 468 shall be refunded"));
		// A null hold for each seat on that service and date shows the seats were released.
		assertNull(server.state.hold("1001", date.format(State.DMY), "7"));
		assertNull(server.state.hold("1001", date.format(State.DMY), "8"));

		// Back on Home, the last upcoming trip is gone: the list lays out empty under the hint.
		homeRun.pause().stop().restart().start().resume();
		// The pause-to-resume cycle makes HomeScreen reload its trips; this idle lets that reload
		// finish.
		TestServer.idle();
		ListView trips = home.findViewById(R.id.xUpComingList);
		assertEquals(0, trips.getChildCount());
		assertEquals("No Upcoming trip.", text(home, R.id.xTvSeeUpcomingTripsText));

		// The confirmation refreshed the stored bookings: the ticket is now under previous.
		list = Robolectric.buildActivity(ItinerariesScreen.class).setup().get();
		TestServer.idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.xTvNoUpcomingTrip).getVisibility());
	}

	@Test
	public void guestCancelsWithPnrEmailAndMobile() throws Exception {
		LocalDate date = LocalDate.now().plusDays(1);
		// Owner "1" is used for guest bookings here: one seat on service 1003, one day ahead.
		State.Leg leg = book("1", "1003", date, "L3");
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		TestServer.idle();
		home.findViewById(R.id.cancel_ticket).performClick();
		BusGuestCancelScreen guest = next(home, BusGuestCancelScreen.class);
		submitGuest(guest, leg.pnr, "guest@example.com", "+919812345678");
		BusCancellationSummaryScreen summary = next(guest, BusCancellationSummaryScreen.class);
		// With one day's notice the rate is 25%, against 10% for the trip five days ahead.
		assertEquals("25%", text(summary, R.id.xTvCancelPercentage));
		assertEquals("\u20B9 352", text(summary, R.id.xTvRefundAmt));
		assertEquals("TRIVANDRUM", text(summary, R.id.xTvFromCity));

		summary.findViewById(R.id.xBtnConfirm).performClick();
		TestServer.idle();
		BusCancelConfirmScreen done = next(summary, BusCancelConfirmScreen.class);
		assertEquals(leg.cancelRefNo, text(done, R.id.xTvCanRefNo));
		assertEquals("CANCELLED", leg.status);
		// The server stores 352.5 while the summary shows ₹ 352, so the displayed amount leaves
		// out the fraction.
		assertEquals(352.5, leg.refund, 0.001);
		assertNull(server.state.hold("1003", date.format(State.DMY), "L3"));
		done.findViewById(R.id.xBtnHome).performClick();
		// The confirmation's Home button starts HomeScreen.
		assertEquals(HomeScreen.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverRefusalsShowTheServersMessage() throws Exception {
		State.Leg leg = book("1", "1003", LocalDate.now().plusDays(1), "L3");
		BusGuestCancelScreen guest = Robolectric.buildActivity(BusGuestCancelScreen.class).setup().get();
		// Adding "9" to the end of the PNR means no booking matches. The mobile number here is
		// entered without the +91 prefix.
		submitGuest(guest, leg.pnr + "9", "guest@example.com", "9812345678");
		assertEquals("No ticket found for this PNR, email ID and mobile number.", dialogText());
		// After a refusal the guest form stays open; only the message dialog appears.
		assertNull(shadowOf(guest).getNextStartedActivity());

		// A receipt whose ticket was cancelled meanwhile gets the quote's refusal.
		State.Leg mine = book(DEMO, "1001", LocalDate.now().plusDays(5), "9");
		ItinerariesScreen list = loggedInItineraries();
		click(list.findViewById(R.id.xListUpComing), 0);
		BusRecieptScreen receipt = next(list, BusRecieptScreen.class);
		// The status changes after the receipt is already open, so only the cancellation quote can
		// see it. The lock is taken the same way book takes it.
		synchronized (server.state) {
			mine.status = "CANCELLED";
		}
		receipt.findViewById(R.id.xBtnCancelTkt).performClick();
		TestServer.idle();
		// The dialog shows the server's refusal text word for word, including the PNR.
		assertEquals("Ticket " + mine.pnr + " is already cancelled.", dialogText());
		assertNull(shadowOf(receipt).getNextStartedActivity());
	}

	@Test
	public void guestLookupOrCancellationFailingClosesTheSpinnerAndSaysSo() throws Exception {
		State.Leg leg = book("1", "1003", LocalDate.now().plusDays(1), "L3");
		BusGuestCancelScreen guest = Robolectric.buildActivity(BusGuestCancelScreen.class).setup().get();
		// the ticket service is down: the replacement server answers its call with a SOAP fault
		TestServer.without("SOAP", "GetTicketDetails", () -> {
			submitGuest(guest, leg.pnr, "guest@example.com", "9812345678");
			return null;
		});
		// A fault in the lookup produces the generic no-retry message and opens no summary screen.
		assertEquals(ErrorMessages.ERR_OCCURED_WO_Retry, dialogText());
		// The progress dialog must be closed on failure as well, not only on success.
		assertFalse(spinnerShowing());
		assertNull(shadowOf(guest).getNextStartedActivity());

		// the lookup works again, but the cancellation itself fails
		submitGuest(guest, leg.pnr, "guest@example.com", "9812345678");
		// Outside the without block the lookup works again, so the summary screen opens.
		BusCancellationSummaryScreen summary = next(guest, BusCancellationSummaryScreen.class);
		TestServer.without("SOAP", "ConfirmFullCancellation", () -> {
			summary.findViewById(R.id.xBtnConfirm).performClick();
			TestServer.idle();
			return null;
		});
		assertEquals(ErrorMessages.ERR_OCCURED_WO_Retry, dialogText());
		assertFalse(spinnerShowing());
		assertNull(shadowOf(summary).getNextStartedActivity());
		// The failed confirmation leaves the booking ACTIVE on the server.
		assertEquals("ACTIVE", leg.status);
	}

	/**
	 * Seeds one confirmed booking with a fixed email and mobile number and returns its first leg.
	 * submitGuest calls in this class send the same email and mobile, which is why the guest
	 * lookup can match.
	 */
	private State.Leg book(String oumId, String serviceId, LocalDate date, String... seats) {
		synchronized (server.state) {
			return server.state.addConfirmedBooking(oumId, serviceId, date, "guest@example.com", "9812345678", seats)
					.legs.get(0);
		}
	}

	/**
	 * Opens LoginActivity with the "Itinerary" extra, the same route the Home itineraries tile
	 * takes.
	 */
	private static ItinerariesScreen loggedInItineraries() throws Exception {
		return loginToItineraries(Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("Screen", "Itinerary")).setup().get());
	}

	// Logs the demo user in from a LoginActivity asking for the itineraries; returns that screen, loaded.
	private static ItinerariesScreen loginToItineraries(LoginActivity login) throws Exception {
		login.findViewById(R.id.xBtnLogin).performClick();
		// Entering credentials requires the second login screen that the first login button opens.
		LoginWithBusIndiaScreen biLogin = next(login, LoginWithBusIndiaScreen.class);
		((TextView) biLogin.findViewById(R.id.xEtEmail)).setText("demo@dratalor.example");
		((TextView) biLogin.findViewById(R.id.xEtPassword)).setText("demo1234");
		biLogin.findViewById(R.id.xBtnLogin).performClick();
		TestServer.idle();
		ItinerariesScreen list = next(biLogin, ItinerariesScreen.class);
		// ItinerariesScreen loads the bookings after it starts; this idle lets that finish before
		// the lists are read.
		TestServer.idle();
		return list;
	}

	/**
	 * Fills in the three guest fields, presses confirm and idles so the server's answer has been
	 * handled when this returns.
	 */
	private static void submitGuest(BusGuestCancelScreen guest, String pnr, String email, String mobile) throws Exception {
		((TextView) guest.findViewById(R.id.xEtPnr)).setText(pnr);
		((TextView) guest.findViewById(R.id.xEtEmail)).setText(email);
		((TextView) guest.findViewById(R.id.xEtMobile)).setText(mobile);
		guest.findViewById(R.id.xBtnConfirm).performClick();
		TestServer.idle();
	}

	private static void click(View listView, int position) {
		ListView list = (ListView) listView;
		// Performs the item click with a freshly inflated row at that position and an id of 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/**
	 * Pops the intent the activity started, checks its target class and builds that activity from
	 * the same intent so its extras carry over. If no activity was started, reading the intent
	 * fails with a null pointer.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static boolean spinnerShowing() {
		// Only a ProgressDialog that is still showing counts as the spinner; dialogs that were
		// dismissed are ignored.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog && d.isShowing())
				return true;
		return false;
	}

	private static String dialogText() {
		// Reads the message view of the most recently shown dialog; this assumes that dialog uses
		// the xTvMsg layout.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xTvMsg)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
