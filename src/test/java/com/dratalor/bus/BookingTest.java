/*
 * Walks a bus booking from the fare screen through payment to the confirmation screen against the
 * stub server, checking both the screens and the server's orders, seats, legs and notifications.
 * leg and onward build the selected service, and fromPassengerInfo wraps it with one passenger
 * into the intent FinalBusScreen receives. finalScreen builds that screen and waits for its seat
 * block. next follows each started intent to the following screen, and payWithBillDesk,
 * payWithPaytm and payWithWallet chain those steps for each payment tile. PaymentOptions.gateway
 * is static and answers unpaid unless a test sets PAID, so tearDown restores it after every test.
 */
package com.dratalor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.billdesk.sdk.PaymentOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dratalor.R;
import com.dratalor.TestServer;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.bus.models.BoardingDropPoint;
import com.dratalor.bus.models.ParcelBoardingDropPoint;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.models.TentativeBooking;
import com.dratalor.payment.BIWalletScreen;
import com.dratalor.payment.BilldeskPaymentActivity;
import com.dratalor.payment.PaymentModeScreen;
import com.dratalor.payment.PaytmProcessScreen;
import com.dratalor.payment.StatusActivity;
import com.dratalor.utils.BICryptoUtil;
import com.dratalor.utils.ErrorMessages;
import com.dratalor.utils.StaticUtils;

import stubserver.State;
import stubserver.StubServer;

/**
 * J8-J12: FinalBusScreen blocks the seats and shows the server's fare, a coupon lowers it,
 * PaymentModeScreen pays through the BillDesk stand-in (unpaid by default; paid only where a test
 * sets its gateway), StatusActivity confirms and BusConfirmationScreen shows the PNRs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	// A paid reply: the stand-in's unpaid one with auth status 0300 and no error (StatusActivity checks no checksum).
	private static final PaymentOptions.Gateway PAID = (msg, email, mobile) -> {
		// Splitting with limit -1 keeps trailing empty fields, so the joined reply has as many
		// fields as the unpaid one, with only three of them replaced.
		String[] f = PaymentOptions.CANCELLING.answer(msg, email, mobile).split("\\|", -1);
		f[14] = "0300"; f[23] = "NA"; f[24] = "NA";
		return String.join("|", f);
	};
	/**
	 * Tomorrow in the server's day format; every leg travels on this day and the server's trips
	 * are looked up by it.
	 */
	private static final String DAY = LocalDate.now().plusDays(1).format(State.DMY);
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Each test starts from reset server state, so the orders it reads were made during that
		// test.
		server = TestServer.start();
		// as BusSelectedDepartScreen does before this screen
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	@After
	public void tearDown() {
		// The gateway is static and outlives the test; restoring it keeps PAID out of tests that
		// expect an unpaid answer.
		PaymentOptions.gateway = PaymentOptions.CANCELLING;
	}

	// A leg as BusGetSearchScreen, BusSeatSelectionScreen and BusSelectedDepartScreen fill it.
	private static ParcelSelecetedService leg(String serviceId, String from, String fromCode, String fromName, String to,
			String toCode, String toName, String dep, String arr, String bpTime, String dpTime, String... seats) {
		// Every date on the leg is DAY, so the arrival lines read DAY followed by the arrival
		// time.
		SelecetedService s = new SelecetedService();
		s.setSourceCityId(from); s.setSourceCityCode(fromCode); s.setSourceCityName(fromName);
		s.setDestCityId(to); s.setDestCityCode(toCode); s.setDestCityName(toName);
		s.setServerDepartDate(DAY); s.setServerArrivalDate(DAY);
		s.setFurtherDisDepartDate(DAY); s.setFurtherDisArrivalDate(DAY);
		s.setServiceId(serviceId); s.setStuId("1"); s.setCorpCode("DRTC");
		s.setClassId("C1"); s.setClassLayoutId("L1"); s.setClassNameField("FAST PASSENGER");
		s.setDepartureTime(dep); s.setArrivalTime(arr); s.setFare(250); s.setRouteNo("R12");
		// Trip code example: TVM, EKM and 06:00 give TVMEKM0600.
		s.setTripCode(fromCode + toCode + dep.replace(":", "")); s.setViaPlaces("KOLLAM,ALAPPUZHA");
		s.setServiceLogo(""); s.setMaxSeatsAllowed("6");
		s.setSelectedSeat(new ArrayList<String>(Arrays.asList(seats)));
		// Point codes are the service id followed by 01 or 04, for example 100101 and 100104 for
		// service 1001.
		s.setBoardingPoint(new ParcelBoardingDropPoint(new BoardingDropPoint("1", serviceId + "01",
				fromName + " CENTRAL BUS STAND", bpTime, "BOARDING POINT")));
		s.setDropOffPoint(new ParcelBoardingDropPoint(new BoardingDropPoint("2", serviceId + "04",
				toName + " CENTRAL BUS STAND", dpTime, "DROPOFF POINT")));
		return new ParcelSelecetedService(s);
	}

	private static ParcelSelecetedService onward(String... seats) {
		// Service 1001 from TRIVANDRUM to KOCHI, leaving at 06:00 and arriving at 10:30, with a
		// fare of 250 set on the leg.
		return leg("1001", "1", "TVM", "TRIVANDRUM", "2", "EKM", "KOCHI", "06:00", "10:30", "06:00 AM", "10:30 AM", seats);
	}

	// The intent PassengerInfoScreen sends to FinalBusScreen.
	private static Intent fromPassengerInfo(ArrayList<ParcelSelecetedService> legs, String gender) {
		// A single main passenger; the gender is the only value the caller chooses.
		Passenger p = new Passenger();
		p.setPassengerName("Ravi Kumar"); p.setPassengerAge(34); p.setPassengerGender(gender); p.setPassengerMain("Y");
		Bundle b = new Bundle();
		b.putParcelableArrayList("keySelSrvs", legs);
		b.putParcelableArrayList("keyPassengerInfo", new ArrayList<Passenger>(Arrays.asList(p)));
		b.putString("keyEmail", "ravi@example.com");
		b.putString("keyMobile", "9812345678");
		b.putString("keyIdProofId", "1");
		b.putString("keySelectedIdProof", "Aadhaar Card");
		b.putString("keyIdProofNum", "1234");
		b.putString("keyAddress", "2 Beach Road");
		b.putString("keyCity", "KOCHI");
		b.putString("keyPhone", "");
		return new Intent().putExtras(b);
	}

	/**
	 * setClass points a copy of the intent at FinalBusScreen and keeps its extras; idle lets the
	 * seat block and the fare calls finish before any check.
	 */
	private FinalBusScreen finalScreen(Intent in) throws Exception {
		FinalBusScreen fin = Robolectric.buildActivity(FinalBusScreen.class,
				new Intent(in).setClass(RuntimeEnvironment.getApplication(), FinalBusScreen.class)).setup().get();
		TestServer.idle();
		return fin;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next intent the screen started, asserts its class, builds that screen from it and
	 * waits for that screen's own background calls.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		Intent in = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), in.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, in).setup().get();
		TestServer.idle();
		return a;
	}

	/**
	 * Message line of the newest dialog, the view these tests read error and result texts from.
	 */
	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.xTvMsg)).getText().toString();
	}

	// Done on FinalBusScreen, then the BillDesk tile: the chain up to StatusActivity.
	private StatusActivity payWithBillDesk(FinalBusScreen fin) throws Exception {
		// Done starts PaymentModeScreen; after idle the BillDesk tile leads to
		// BilldeskPaymentActivity, which starts the SDK's PaymentOptions screen, whose answer
		// reaches StatusActivity.
		fin.findViewById(R.id.xTvDone).performClick();
		PaymentModeScreen pay = next(fin, PaymentModeScreen.class);
		pay.findViewById(R.id.xLinLayBillDesk).performClick();
		TestServer.idle();
		BilldeskPaymentActivity bd = next(pay, BilldeskPaymentActivity.class);
		PaymentOptions sdk = next(bd, PaymentOptions.class);
		return next(sdk, StatusActivity.class);
	}

	// Blocks a seat, pays with the Paytm tile and waits until its screen shows the Paytm image.
	private PaytmProcessScreen payWithPaytm() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("12 ST"))), "M"));
		fin.findViewById(R.id.xTvDone).performClick();
		PaymentModeScreen pay = next(fin, PaymentModeScreen.class);
		pay.findViewById(R.id.xLinLayPaytmWallet).performClick();
		TestServer.idle();
		PaytmProcessScreen paytm = next(pay, PaytmProcessScreen.class);
		// the checksum comes back on the HTTP library's own thread
		awaitShown(paytm.findViewById(R.id.imageViewPaytmImage));
		return paytm;
	}

	// Waits until the view is shown, or five seconds have passed.
	private static void awaitShown(View v) throws Exception {
		// Polls up to 200 times, sleeping 25 ms and idling each time, for about five seconds. It
		// returns without failing when time runs out, and the caller's next assertion reports the
		// miss.
		for (int i = 0; i < 200 && v.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(25);
			TestServer.idle();
		}
	}

	@Test
	public void seatsBlockedFareFromServerCouponLowersIt() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));

		// The order made by the seat block; its total is the server's 260, not the 250 set on the
		// leg.
		State.Order o = server.state.orders.values().iterator().next();
		assertEquals("BLOCKED", server.state.trip("1001", DAY).get("11").state);
		assertEquals(260, o.totalFare());
		assertEquals("\u20B9 260", text(fin, R.id.xTvDepartprice));
		assertEquals("260", text(fin, R.id.xTvTotalFareVal));
		// The points text shows 26 for the 260 fare.
		assertEquals("Earn 26 points", text(fin, R.id.xTvDepartPoints));
		assertEquals(View.VISIBLE, fin.findViewById(R.id.xTvDone).getVisibility());

		// The check box reveals the coupon field; the apply button sends the code, and idle waits
		// for the answer.
		fin.findViewById(R.id.xIvChecked).performClick();
		((TextView) fin.findViewById(R.id.xEtCpnCode)).setText("FIRST50");
		fin.findViewById(R.id.xBtnApplyCoupon1).performClick();
		TestServer.idle();
		// FIRST50 takes 50 off: 260 minus 50 leaves 210, both in the total and in the leg price.
		assertEquals("50", text(fin, R.id.xTvDisVal));
		assertEquals("210", text(fin, R.id.xTvTotalFareVal));
		assertEquals("\u20B9 210", text(fin, R.id.xTvDepartprice));

		fin.findViewById(R.id.xTvDone).performClick();
		Intent toPay = shadowOf(fin).getNextStartedActivity();
		// The amount to pay and the coupon model carrying the order number travel as extras to
		// PaymentModeScreen.
		assertEquals("210", toPay.getStringExtra("keyAmtToBePaid"));
		assertEquals(o.obNo, ((com.dratalor.coupon.redeempoints.CouponRedeemPointModel)
				toPay.getParcelableExtra("keyCpnRdmMdl")).getobNo());
		// the blocked booking keeps the server's fare when it is parcelled for the next screen
		Parcel parcel = Parcel.obtain();
		// Writing the booking and reading it back from position 0 gives the copy the next screen
		// would receive.
		toPay.<TentativeBooking>getParcelableArrayListExtra("keyTentativeBooking").get(0).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals("260", TentativeBooking.CREATOR.createFromParcel(parcel).getFinalFare());
		// a payment tile saves the coupon on the server: the leg's refunds then start from the paid 210
		PaymentModeScreen pay = Robolectric.buildActivity(PaymentModeScreen.class, toPay).setup().get();
		// The payment screen is built straight from the captured intent; after the tile tap the
		// first leg's discount on the server is 50.
		pay.findViewById(R.id.xLinLayBillDesk).performClick();
		TestServer.idle();
		assertEquals(50, o.legs.get(0).discount, 0.001);
	}

	@Test
	public void invalidCouponShowsServerMessage() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		fin.findViewById(R.id.xIvChecked).performClick();
		((TextView) fin.findViewById(R.id.xEtCpnCode)).setText("OLD20");
		fin.findViewById(R.id.xBtnApplyCoupon1).performClick();
		TestServer.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The server's reason is shown as it is, and the total stays at 260.
		assertEquals("This coupon has expired.", ((TextView) d.findViewById(R.id.xTvText)).getText().toString());
		assertEquals("260", text(fin, R.id.xTvTotalFareVal));
	}

	@Test
	public void unpaidBillDeskBooksNothing() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		StatusActivity status = payWithBillDesk(fin);

		// After the unpaid answer the status screen shows its error block and starts nothing; the
		// order stays tentative, with the gateway id recorded and no PNR.
		assertEquals(View.VISIBLE, status.findViewById(R.id.xLinLayError).getVisibility());
		assertEquals("Transaction cancelled", text(status, R.id.xTvBilldeskErrorMessage));
		assertNull(shadowOf(status).getNextStartedActivity());
		State.Order o = server.state.orders.values().iterator().next();
		assertEquals("TENTATIVE", o.status);
		assertEquals("146", o.pgId);
		assertNull(o.legs.get(0).pnr);

		// the screen turns: it is built again from its saved state and still shows the failure
		Bundle saved = new Bundle();
		// Saves the status screen's state, then builds a new instance from the same intent with
		// that bundle.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(status, saved);
		status = Robolectric.buildActivity(StatusActivity.class, status.getIntent()).setup(saved).get();
		assertEquals("Transaction cancelled", text(status, R.id.xTvBilldeskErrorMessage));
	}

	@Test
	public void unpaidPaytmBooksNothing() throws Exception {
		payWithPaytm();
		assertEquals("Transaction cancelled\n Please Try Again", dialogText());
		State.Order o = server.state.orders.values().iterator().next();
		assertEquals("140", o.pgId);
		assertNull(o.legs.get(0).pnr);
	}

	@Test
	public void paytmChecksumDownSaysNotCompleted() throws Exception {
		// The checksum page is removed only while payWithPaytm runs; without it the screen ends on
		// the not-completed message.
		TestServer.without("PAGES", "/paytm_java/rest/getChecksum", () -> payWithPaytm());
		assertEquals(ErrorMessages.TRNS_NOT_COMPLETED, dialogText());
	}

	@Test
	public void paidBillDeskConfirmsAndShowsPnr() throws Exception {
		PaymentOptions.gateway = PAID;
		// With PAID set, the chain goes on past StatusActivity to BusConfirmationScreen.
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		StatusActivity status = payWithBillDesk(fin);
		BusConfirmationScreen conf = next(status, BusConfirmationScreen.class);

		State.Order o = server.state.orders.values().iterator().next();
		// Payment moves the order to CONFIRMED and the seat from BLOCKED to BOOKED.
		assertEquals("CONFIRMED", o.status);
		assertEquals("BOOKED", server.state.trip("1001", DAY).get("11").state);
		assertEquals(o.legs.get(0).pnr, text(conf, R.id.xTvPNR));
		assertEquals(o.obNo, text(conf, R.id.xTvTransactionId));
		assertEquals("Ravi Kumar", text(conf, R.id.xTvCustomerName));
		assertEquals("\u20B9 260", text(conf, R.id.xTvFare));
		assertEquals("26", text(conf, R.id.xTvPointErnd));
		assertEquals(View.GONE, conf.findViewById(R.id.xTvWarningMsg).getVisibility());
		// The server records exactly one email, keyed by the order number, and one SMS, keyed by
		// the PNR, in that order.
		assertEquals(Arrays.asList("EMAIL " + o.obNo, "SMS " + o.legs.get(0).pnr), server.state.notifications);
	}

	@Test
	public void networkLostDuringTheEmailCallClosesTheSpinner() throws Exception {
		PaymentOptions.gateway = PAID;
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		Intent in = shadowOf(payWithBillDesk(fin)).getNextStartedActivity();
		Dialog spinner;
		synchronized (server.state) { // the email call waits at the server while the network goes
			BusConfirmationScreen conf = Robolectric.buildActivity(BusConfirmationScreen.class, in).setup().get();
			spinner = ShadowDialog.getLatestDialog();
			assertTrue(spinner.isShowing());
			shadowOf((ConnectivityManager) conf.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		// Once the lock is released the held call answers; idle then runs its result on the main
		// looper, and the spinner must be closed by then.
		TestServer.idle();
		assertFalse(spinner.isShowing());
	}

	@Test
	public void roundTripBlocksBothLegsAndConfirmationShowsEachArrival() throws Exception {
		PaymentOptions.gateway = PAID;
		// Two legs: the onward one and service 1002 back from KOCHI, each with one seat.
		ArrayList<ParcelSelecetedService> legs = new ArrayList<>(Arrays.asList(onward("11 ST"),
				leg("1002", "2", "EKM", "KOCHI", "1", "TVM", "TRIVANDRUM", "14:00", "18:30", "02:00 PM", "06:30 PM", "12 ST")));
		FinalBusScreen fin = finalScreen(fromPassengerInfo(legs, "M"));
		// Both legs are blocked within one order.
		assertEquals(1, server.state.orders.size());
		State.Order o = server.state.orders.values().iterator().next();
		assertEquals(2, o.legs.size());
		// The total of 520 is two legs of 260; the return leg earns 26 points, like the onward
		// one.
		assertEquals("520", text(fin, R.id.xTvTotalFareVal));
		assertEquals("Earn 26 points", text(fin, R.id.xTvReturnPoints));

		BusConfirmationScreen conf = next(payWithBillDesk(fin), BusConfirmationScreen.class);
		assertEquals("CONFIRMED", o.status);
		assertEquals(o.legs.get(0).pnr, text(conf, R.id.xTvPNR));
		assertEquals(o.legs.get(1).pnr, text(conf, R.id.xTvPNR1));
		// Each leg's arrival line shows DAY, AT and that leg's own arrival time.
		assertEquals(DAY + " AT 10:30", text(conf, R.id.xTvArrivalDateTime));
		assertEquals(DAY + " AT 18:30", text(conf, R.id.xTvArrivalDateTime1));
		// The return leg's PNR gets its own SMS2 notification.
		assertTrue(server.state.notifications.contains("SMS2 " + o.legs.get(1).pnr));
	}

	@Test
	public void earnPointsDownStillShowsFareAndDone() throws Exception {
		// earnPoint is missing only while the screen is built; the connection error appears, yet
		// the fare and Done stay.
		FinalBusScreen fin = TestServer.without("JSON", "earnPoint",
				() -> finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M")));
		assertEquals("Connection error.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xTvText)).getText().toString());
		assertEquals("260", text(fin, R.id.xTvTotalFareVal));
		assertEquals(View.VISIBLE, fin.findViewById(R.id.xTvDone).getVisibility());
	}

	@Test
	public void seatBlockRetriedAfterErrorPaysWithTheRetrysReference() throws Exception {
		// The first seat block fails while TentativeBookings is removed; the operation is back by
		// the time the dialog's left button retries it.
		FinalBusScreen fin = TestServer.without("SOAP", "TentativeBookings",
				() -> finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M")));
		assertEquals(ErrorMessages.ERR_OCCURED, dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		TestServer.idle();
		fin.findViewById(R.id.xTvDone).performClick();
		ArrayList<TentativeBooking> tb = shadowOf(fin).getNextStartedActivity().getParcelableArrayListExtra("keyTentativeBooking");
		// The booking handed on carries the retry's client reference, the one the server stored on
		// the order's leg.
		assertEquals(server.state.orders.values().iterator().next().legs.get(0).clientRefNo, tb.get(0).getBiWSClientRefNo());
	}

	@Test
	public void boardingJustAfterMidnightIsSentAsZeroHour() throws Exception {
		// The boarding time of 12:15 AM must still block the seat like any other time.
		finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(leg("1001", "1", "TVM", "TRIVANDRUM", "2", "EKM", "KOCHI",
				"06:00", "10:30", "12:15 AM", "10:30 AM", "11 ST"))), "M"));
		assertEquals("BLOCKED", server.state.trip("1001", DAY).get("11").state);
	}

	@Test
	public void seatTakenIsRefused() throws Exception {
		// Seat 11 of service 1001 for tomorrow is already confirmed for another customer.
		server.state.addConfirmedBooking("1", "1001", LocalDate.now().plusDays(1), "x@example.com", "9000000000", "11");
		finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		// The block is refused with the onward-seat message, and the server holds a single order
		// afterwards.
		assertEquals(ErrorMessages.SEAT_OCCUPIED_ONWARDS, dialogText());
		assertEquals(1, server.state.orders.size());
	}

	@Test
	public void loggedInUserRedeemsPoints() throws Exception {
		// The first stub user gets 300 points, and saving its name and id makes the app treat the
		// session as logged in.
		State.User u = server.state.users.values().iterator().next();
		u.pointsEarned = 300;
		AppPrefrences pref = new AppPrefrences(RuntimeEnvironment.getApplication());
		pref.saveName(u.fullName);
		pref.saveUserId(u.id);
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		fin.findViewById(R.id.xTvDone).performClick();
		PaymentModeScreen pay = next(fin, PaymentModeScreen.class);
		// The rewards section appears, showing the server's 300 points.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.xLinLayBIRewardsMain).getVisibility());
		assertEquals("300", text(pay, R.id.xTvBIRewardsPoint));

		pay.findViewById(R.id.xLinLayBIRewards).performClick();
		pay.findViewById(R.id.xBtnRedeem).performClick();
		TestServer.idle();
		// at most 20 % of 260 in points worth 0.5 each: 104 points, 52 rupees
		assertEquals("208", text(pay, R.id.xTvFareVal));

		// a reward reply without the points (a user the server does not know) keeps the stored ones
		pref.saveUserId("999");
		// Rebuilt with user id 999, the screen gets a reward reply without points; awaitShown
		// waits for the section before its text is read.
		pay = Robolectric.buildActivity(PaymentModeScreen.class, pay.getIntent()).setup().get();
		awaitShown(pay.findViewById(R.id.xLinLayBIRewardsMain));
		assertEquals("300", text(pay, R.id.xTvBIRewardsPoint));
	}

	@Test
	public void doneAfterSevenMinutesShowsExpiry() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		// One second past seven minutes on the looper's clock puts the blocked booking past its
		// hold time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7).plusSeconds(1));
		fin.findViewById(R.id.xTvDone).performClick();
		// Done then shows the expiry message and starts no payment screen.
		assertEquals(ErrorMessages.TRANSACTION_EXPIRED, dialogText());
		assertNull(shadowOf(fin).getNextStartedActivity());
	}

	// Blocks a seat and pays with the wallet tile.
	private BIWalletScreen payWithWallet() throws Exception {
		FinalBusScreen fin = finalScreen(fromPassengerInfo(new ArrayList<>(Arrays.asList(onward("11 ST"))), "M"));
		fin.findViewById(R.id.xTvDone).performClick();
		PaymentModeScreen pay = next(fin, PaymentModeScreen.class);
		pay.findViewById(R.id.xLinLayWallet).performClick();
		TestServer.idle();
		BIWalletScreen wallet = next(pay, BIWalletScreen.class);
		return wallet;
	}

	// Hands the wallet's answer page to the page's bridge, as the WebView's script does.
	private static void answerWallet(BIWalletScreen wallet, String html) throws Exception {
		// Gets the WebView's HTMLOUT interface from the shadow and calls its mInterCept method by
		// reflection with the HTML; setAccessible lets the call through even when the bridge class
		// is not public.
		Object bridge = shadowOf((WebView) wallet.findViewById(R.id.xWvWallet)).getJavascriptInterface("HTMLOUT");
		Method intercept = bridge.getClass().getMethod("mInterCept", String.class);
		intercept.setAccessible(true);
		intercept.invoke(bridge, html);
		TestServer.idle();
	}

	@Test
	public void walletPageAnswersUnpaidAndScreenShowsFailure() throws Exception {
		BIWalletScreen wallet = payWithWallet();

		// the WebView's part: submit the page's form to the wallet, hand the answer to the page's bridge
		WebView web = wallet.findViewById(R.id.xWvWallet);
		// Group 1 is the encrypted value from the form the screen loaded; the pattern matches that
		// markup exactly as it is written.
		Matcher m = Pattern.compile("name='encryption'' value='([^']*)'").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertTrue(m.find());
		// Posts the form to the wallet action URL, as the WebView's submit would.
		HttpURLConnection c = (HttpURLConnection) new URL(StaticUtils.BI_WALLET_ACTION_URL).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The value is URL-encoded because the body is sent as application/x-www-form-urlencoded.
		c.getOutputStream().write(("encryption=" + URLEncoder.encode(m.group(1), "UTF-8")).getBytes(StandardCharsets.UTF_8));
		String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		answerWallet(wallet, "<Busindia>" + page + "</Busindia>");

		assertEquals(View.VISIBLE, wallet.findViewById(R.id.xLinLayError).getVisibility());
		assertEquals(ErrorMessages.TRNS_NOT_COMPLETED, text(wallet, R.id.xTvError));
		assertNull(shadowOf(wallet).getNextStartedActivity());
		// The unpaid answer leaves the order tentative.
		assertEquals("TENTATIVE", server.state.orders.values().iterator().next().status);
	}

	@Test
	public void paidWalletConfirmsWithWalletTransactionId() throws Exception {
		BIWalletScreen wallet = payWithWallet();
		State.Order o = server.state.orders.values().iterator().next();

		// a paid answer page, made by the test: resCode|txnMsg|errMsg|ourTxnId|gatewayTxnId|authStatus|refundKey
		String paid = BICryptoUtil.encrypt("YOUR_WALLET_CRYPTO_KEY", "0|Success|NA|" + o.obNo + "|W777|success|NA");
		// The answer page carries the encrypted text in a hidden encryption field of a form named
		// myform, the shape the bridge reads.
		answerWallet(wallet, "<Busindia><form name=\"myform\" method=\"post\"><input type=\"hidden\" name=\"encryption\" value=\""
				+ paid + "\"></form></Busindia>");

		next(wallet, BusConfirmationScreen.class);
		assertEquals("CONFIRMED", o.status);
		// The wallet's transaction id, W777, from the answer is stored on the order as its gateway
		// transaction id.
		assertEquals("W777", o.gatewayTxnId);
	}
}
