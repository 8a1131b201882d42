/*
 * Robolectric tests for the bus booking screens, from seat selection through the boarding and
 * drop-off points to the passenger form and the concession list. Each test builds the intent that
 * the search screen would send and starts one activity at a time. It clicks views, then reads the
 * intent that activity started from its shadow and uses it to start the next screen, so the
 * screens are chained by hand. Server answers arrive when TestServer.idle() runs, and start()
 * calls it after every setup. Tests change server.state under its lock, for example to book seats,
 * remove a service or clear the ID proofs, and restore it before the step that needs it.
 */
package com.dratalor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.dratalor.R;
import com.dratalor.TestServer;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.bus.models.Passenger;
import com.dratalor.bus.models.SelecetedService;
import com.dratalor.bus.srvapi.concessions;
import com.dratalor.utils.ErrorMessages;

import stubserver.State;
import stubserver.StubServer;

/**
 * J3-J6: from the search result through seats, boarding and drop-off points and passengers to
 * FinalBusScreen, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatsPassengersTest {

	/**
	 * Each city is id, code and name, in that order; leg() reads them by index 0, 1 and 2.
	 */
	private static final String[] TVM = {"1", "TVM", "TRIVANDRUM"}, EKM = {"2", "EKM", "KOCHI"};
	private StubServer server;
	/**
	 * Tomorrow's date, for the onward leg; the server keys trips by this date formatted with
	 * State.DMY.
	 */
	private final LocalDate day = LocalDate.now().plusDays(1);

	@Before
	public void setUp() throws Exception {
		// Started before each test; the tests read and change server.state directly.
		server = TestServer.start();
	}

	@Test
	public void oneWayTwoSeatsPointsAndPassengersReachFinalBusScreen() throws Exception {
		BusSeatSelectionScreen seats = seatScreen(false);
		tap(seats, "3 ST");
		tap(seats, "4 ST");
		assertEquals("2 Seats Selected", text(seats, R.id.xTvNoOfSeats));
		// Done starts the depart screen; next() takes the intent it sent.
		seats.findViewById(R.id.xLinLayDone).performClick();

		BusSelectedDepartScreen depart = start(BusSelectedDepartScreen.class, next(seats));
		assertEquals("3 ST,4 ST", text(depart, R.id.xTvSeatNum));
		// The depart screen fills in a boarding point and a drop-off point before the user picks
		// anything; only the drop-off is changed here.
		assertEquals("TRIVANDRUM CENTRAL BUS STAND", text(depart, R.id.xTvBoardingPoint));
		assertEquals("06:00 AM at", text(depart, R.id.xTvBoardingTime));
		assertEquals("KOCHI BYPASS JUNCTION", text(depart, R.id.xTvDropOffPoint));
		pickPoint(depart, R.id.xLinLayDropOffPoint, "KOCHI CENTRAL BUS STAND");
		// The drop-off time follows the point picked through the list screen.
		assertEquals("10:30 AM at", text(depart, R.id.xTvDropOffTime));
		depart.findViewById(R.id.xBtnNext).performClick();

		Intent toPassengers = next(depart);
		assertEquals(PassengerInfoScreen.class.getName(), toPassengers.getComponent().getClassName());
		PassengerInfoScreen info = start(PassengerInfoScreen.class, toPassengers);
		fillPassengers(info, "Anu", "34", "Ravi", "8");
		// the second passenger is a woman
		ViewGroup rows = info.findViewById(R.id.xLinLayPassengers);
		// The gender row opens a dialog, which is reached as the latest dialog.
		rows.getChildAt(1).findViewById(R.id.xRellayGender).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.radioFemale).performClick();
		assertEquals("Female", ((TextView) rows.getChildAt(1).findViewById(R.id.xTvGender)).getText().toString());
		info.findViewById(R.id.xBtnNext).performClick();
		Intent finalIntent = next(info);
		assertEquals(FinalBusScreen.class.getName(), finalIntent.getComponent().getClassName());

		Bundle x = finalIntent.getExtras();
		// keySelSrvs holds one ParcelSelecetedService per leg; a one-way trip has only leg 0.
		SelecetedService leg = x.<ParcelSelecetedService>getParcelableArrayList("keySelSrvs").get(0).getSelectedService();
		assertEquals("1001", leg.getServiceId());
		assertEquals(List.of("3 ST", "4 ST"), leg.getSelectedSeat());
		// 100104 is the ID of the drop-off point picked above, which replaces the preselected one.
		assertEquals("100101", leg.getBoardingPoint().sGet_BoardingDropPoint().sGetPointID());
		assertEquals("100104", leg.getDropOffPoint().sGet_BoardingDropPoint().sGetPointID());
		ArrayList<Passenger> people = x.getParcelableArrayList("keyPassengerInfo");
		assertEquals(2, people.size());
		// Name, age, gender and main flag: the first row is the main passenger ("Y") and keeps
		// gender M, which these asserts show is the default.
		assertEquals("Anu|34|M|Y", line(people.get(0)));
		assertEquals("Ravi|8|F|N", line(people.get(1)));
		// The contact, address and ID proof values are the ones fillPassengers typed or picked;
		// "2" is the ID the screen passes on for PAN Card.
		assertEquals("a@b.cd", x.getString("keyEmail"));
		assertEquals("9876543210", x.getString("keyMobile"));
		assertEquals("2", x.getString("keyIdProofId"));
		assertEquals("PAN Card", x.getString("keySelectedIdProof"));
		assertEquals("ABCDE1234F", x.getString("keyIdProofNum"));
		assertEquals("1 Main Road", x.getString("keyAddress"));
		assertEquals("KOCHI", x.getString("keyCity"));
		assertEquals("0471222333", x.getString("keyPhone"));
	}

	@Test
	public void seatGridShowsBookedAndLadiesSeatsAndCapsTheSelection() throws Exception {
		// The lock is held because the server reads this state on other threads; seat 1 is booked
		// by a woman and seat 7 by a man.
		synchronized (server.state) {
			server.state.trip("1001", day.format(State.DMY)).put("1", hold("F"));
			server.state.trip("1001", day.format(State.DMY)).put("7", hold("M"));
		}
		BusSeatSelectionScreen seats = seatScreen(false);
		assertEquals(R.mipmap.ss_booked_ladies_seat, icon(seat(seats, "1 ST")));
		assertEquals(R.mipmap.ss_booked_seat, icon(seat(seats, "7 ST")));
		// A booked seat ignores taps, so the count stays at 0.
		tap(seats, "7 ST");
		assertEquals("0 Seats Selected", text(seats, R.id.xTvNoOfSeats));

		seats.findViewById(R.id.xLinLayDone).performClick();
		// Done with no seats picked shows an error and starts nothing; dialogText() dismisses the
		// dialog so later checks see the next one.
		assertEquals(ErrorMessages.NO_SEAT_SELECTED, dialogText());
		assertNull(shadowOf(seats).getNextStartedActivity());

		// maxSeatsAllowed is 6: a seventh pick drops the first one
		for (String s : new String[]{"3 ST", "4 ST", "8 ST", "9 ST", "10 ST", "11 ST", "12 ST"})
			tap(seats, s);
		// Seven picks leave six, and seat 3, the first one picked, shows the empty icon again.
		assertEquals("6 Seats Selected", text(seats, R.id.xTvNoOfSeats));
		assertEquals(R.mipmap.ss_empty_seat, icon(seat(seats, "3 ST")));
		assertEquals(R.mipmap.ss_selected_seat, icon(seat(seats, "12 ST")));
		// Tapping a seat that is already selected deselects it.
		tap(seats, "12 ST");
		assertEquals("5 Seats Selected", text(seats, R.id.xTvNoOfSeats));
		seats.findViewById(R.id.xLinLayDone).performClick();
		SelecetedService leg = next(seats).<ParcelSelecetedService>getParcelableArrayListExtra("keySelSrvs").get(0).getSelectedService();
		// The remaining seats keep the order in which they were picked, with 3 ST and 12 ST gone.
		assertEquals(List.of("4 ST", "8 ST", "9 ST", "10 ST", "11 ST"), leg.getSelectedSeat());
	}

	@Test
	public void roundTripReturnLegNeedsTheOnwardSeatCount() throws Exception {
		// On a round trip, NEXT on the onward depart screen goes back to the search screen for leg
		// 1 rather than to the passenger form.
		Intent search = pointsNext(true);
		assertEquals(BusGetSearchScreen.class.getName(), search.getComponent().getClassName());
		assertEquals(1, search.getIntExtra("keyIndex", -1));
		assertEquals("", search.getStringExtra("LastSearch"));
		// tapService fills leg 1 with service 1002 and opens its seat screen.
		BusSeatSelectionScreen back = start(BusSeatSelectionScreen.class, tapService(search, "1002"));
		tap(back, "9 ST");
		back.findViewById(R.id.xLinLayDone).performClick();
		// The return leg must have as many seats as the onward leg (2 here); the screen appends
		// that count to the message.
		assertEquals(ErrorMessages.INVALID_SEAT_SELECTED + " 2 seat(s) to proceed.", dialogText());
		assertNull(shadowOf(back).getNextStartedActivity());
		tap(back, "10 ST");
		back.findViewById(R.id.xLinLayDone).performClick();

		BusSelectedDepartScreen departBack = start(BusSelectedDepartScreen.class, next(back));
		// The return leg boards at Kochi, where the onward leg ends.
		assertEquals("KOCHI CENTRAL BUS STAND", text(departBack, R.id.xTvBoardingPoint));
		departBack.findViewById(R.id.xBtnNext).performClick();
		Intent toPassengers = next(departBack);
		assertEquals(PassengerInfoScreen.class.getName(), toPassengers.getComponent().getClassName());
		// The passenger form gets index 1 and both legs in keySelSrvs.
		assertEquals(1, toPassengers.getIntExtra("keyIndex", -1));
		ArrayList<ParcelSelecetedService> legs = toPassengers.getParcelableArrayListExtra("keySelSrvs");
		assertEquals(List.of("3 ST", "4 ST"), legs.get(0).getSelectedService().getSelectedSeat());
		// The return seats come back as 10 ST then 9 ST, which is not the order they were tapped
		// in.
		assertEquals(List.of("10 ST", "9 ST"), legs.get(1).getSelectedService().getSelectedSeat());
		assertEquals("100201", legs.get(1).getSelectedService().getBoardingPoint().sGet_BoardingDropPoint().sGetPointID());
	}

	@Test
	public void mainPassengerUnderTwelveAndBadEmailAreRefused() throws Exception {
		// pointsNext(false) yields the intent that opens the passenger form for the one-way trip
		// with two seats.
		PassengerInfoScreen info = start(PassengerInfoScreen.class, pointsNext(false));
		fillPassengers(info, "Anu", "34", "Ravi", "11");

		// the child becomes the main passenger (the screen renumbers the check boxes 786 + row)
		ViewGroup rows = info.findViewById(R.id.xLinLayPassengers);
		rows.getChildAt(1).findViewById(787).performClick();
		// The first refusal is for the main passenger, who is 11; the email is still valid at this
		// point.
		info.findViewById(R.id.xBtnNext).performClick();
		assertEquals(ErrorMessages.INVALID_MAIN_PASSENGER, dialogText());
		assertNull(shadowOf(info).getNextStartedActivity());

		// Makes row 0 the main passenger again, so the next refusal can only come from the email.
		rows.getChildAt(0).findViewById(786).performClick();
		type(info, R.id.xEtEmail, "a@b");
		info.findViewById(R.id.xBtnNext).performClick();
		assertEquals(ErrorMessages.INVALID_EMAIL, dialogText());
		assertNull(shadowOf(info).getNextStartedActivity());

		type(info, R.id.xEtEmail, "a@b.cd");
		// A name made of one space counts as missing.
		type((EditText) rows.getChildAt(1).findViewById(R.id.xEtPsngrName), " ");
		info.findViewById(R.id.xBtnNext).performClick();
		assertEquals(ErrorMessages.PASSENGER_INFO_INCOMPLETE, dialogText());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void seatLayoutRefusedByTheServerOffersARetry() throws Exception {
		// The intent is built before the service is removed, because tapService reads the service
		// from server.state.
		Intent toSeats = seatIntent(false);
		State.Service s;
		synchronized (server.state) {
			s = server.state.services.remove("1001");
		}
		// The seat screen starts while the service is missing, so its layout request fails; the
		// service is put back before the retry.
		BusSeatSelectionScreen seats = start(BusSeatSelectionScreen.class, toSeats);
		synchronized (server.state) {
			server.state.services.put("1001", s);
		}
		assertEquals(ErrorMessages.ERR_OCCURED, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xTvMsg)).getText().toString());
		// The left button of the error dialog retries the request; idle() delivers the reply.
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		TestServer.idle();
		assertEquals(View.VISIBLE, seats.findViewById(R.id.xLinLaySeatLayout).getVisibility());
		tap(seats, "3 ST");
		assertEquals("1 Seats Selected", text(seats, R.id.xTvNoOfSeats));
	}

	@Test
	public void idProofsFailingOrRefusedOfferARetry() throws Exception {
		// The earlier screens need the ID proof service to work, so their intent is built before
		// it is taken down.
		Intent toPassengers = pointsNext(false);
		// the ID proof service is down: the replacement server answers its call with a SOAP fault
		PassengerInfoScreen info = TestServer.without("SOAP", "GetIDProofs", () -> start(PassengerInfoScreen.class, toPassengers));
		assertEquals(ErrorMessages.ERR_OCCURED, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xTvMsg)).getText().toString());

		// YES asks again; the server now has no proofs and refuses (status 1)
		List<State.IdProof> proofs;
		synchronized (server.state) {
			// A copy is kept so the list can be restored after the server has refused once.
			proofs = new ArrayList<>(server.state.idProofs);
			server.state.idProofs.clear();
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		TestServer.idle();
		synchronized (server.state) {
			server.state.idProofs.addAll(proofs);
		}
		// The retry against the empty list gives the same error; the third try, after the list is
		// back, lets fillPassengers pick PAN Card.
		assertEquals(ErrorMessages.ERR_OCCURED, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.xTvMsg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		TestServer.idle();
		fillPassengers(info, "Anu", "34", "Ravi", "8");
	}

	@Test
	public void concessionScreenReturnsThePickedConcession() throws Exception {
		// The concessions are passed in the intent, so this screen needs no server call.
		ArrayList<concessions> list = new ArrayList<>();
		list.add(new concessions("1", "11", "STUDENT", "50% off"));
		list.add(new concessions("2", "12", "Senior Citizen", "30% off"));
		Intent i = new Intent();
		i.putParcelableArrayListExtra("keyBoards", list);
		// The request code comes back as the result code, 2 in the assert below.
		i.putExtra("keyRequestCode", 2);
		ConcessionScreen screen = start(ConcessionScreen.class, i);
		assertEquals("Concession", text(screen, R.id.xTvCityType));
		// Filtering on "Senior" leaves one row.
		search(screen, "Senior", 1);
		pickRow(screen, "Senior Citizen");
		assertTrue(screen.isFinishing());
		assertEquals(2, shadowOf(screen).getResultCode());
		concessions picked = shadowOf(screen).getResultIntent().getParcelableExtra("keySelectedPoint");
		assertEquals("12", picked.sGetCcorpCategoryConcessID());
	}

	// ------------------------------------------------------------------ helpers

	/** The search for TRIVANDRUM to KOCHI tomorrow (and back two days later), as BusSearchScreen sends it, then a tap on service 1001. */
	private BusSeatSelectionScreen seatScreen(boolean roundTrip) throws Exception {
		// Both legs are in the intent on a round trip, but only leg 0 gets service 1001.
		return start(BusSeatSelectionScreen.class, seatIntent(roundTrip));
	}

	/** Seats 3 and 4 of service 1001, Done, then NEXT with the preselected points: the intent NEXT sends. */
	private Intent pointsNext(boolean roundTrip) throws Exception {
		// Done, then NEXT without changing the preselected points.
		BusSeatSelectionScreen seats = seatScreen(roundTrip);
		tap(seats, "3 ST");
		tap(seats, "4 ST");
		seats.findViewById(R.id.xLinLayDone).performClick();
		BusSelectedDepartScreen depart = start(BusSelectedDepartScreen.class, next(seats));
		depart.findViewById(R.id.xBtnNext).performClick();
		return next(depart);
	}

	/**
	 * Builds the search result for the onward leg and, on a round trip, a return leg two days
	 * later; it then taps service 1001 for leg 0.
	 */
	private Intent seatIntent(boolean roundTrip) {
		ArrayList<ParcelSelecetedService> legs = new ArrayList<>();
		legs.add(new ParcelSelecetedService(leg(TVM, EKM, day)));
		if (roundTrip)
			legs.add(new ParcelSelecetedService(leg(EKM, TVM, day.plusDays(2))));
		Intent search = new Intent();
		search.putParcelableArrayListExtra("keySelSrvs", legs);
		search.putExtra("keyIndex", 0);
		// tapService copies only keySelSrvs and keyIndex into the intent it returns, so LastSearch
		// does not reach the seat screen.
		search.putExtra("LastSearch", "");
		return tapService(search, "1001");
	}

	/**
	 * What BusGetSearchScreen does on a tap on the row of the service: it copies the service, as
	 * the server lists it for the leg's date, into leg keyIndex and opens the seat screen.
	 */
	private Intent tapService(Intent search, String serviceId) {
		// Without keyIndex the default -1 makes legs.get fail.
		int index = search.getIntExtra("keyIndex", -1);
		ArrayList<ParcelSelecetedService> legs = search.getParcelableArrayListExtra("keySelSrvs");
		SelecetedService leg = legs.get(index).getSelectedService();
		// The leg's date is recovered from epoch milliseconds in the system zone, which matches
		// the start of day that leg() stored.
		LocalDate date = Instant.ofEpochMilli(leg.getLongDepartDate()).atZone(ZoneId.systemDefault()).toLocalDate();
		State.Service s = server.state.services.get(serviceId);
		// The tapped service must start from the leg's source city.
		assertEquals(leg.getSourceCityId(), s.fromId);
		leg.setServerDepartDate(date.format(State.DMY));
		leg.setFurtherDisDepartDate(date.format(State.DMY));
		// Arrival date is the departure date plus the service's day offset; for example, offset 1
		// from a departure on the 10th gives the 11th.
		leg.setFurtherDisArrivalDate(date.plusDays(s.arrivalDayOffset).format(State.DMY));
		leg.setServerArrivalDate(date.plusDays(s.arrivalDayOffset).format(State.DMY));
		leg.setArrivalTime(s.arrival);
		leg.setDepartureTime(s.departure);
		leg.setClassId(s.classId);
		leg.setClassLayoutId(s.layoutId);
		leg.setClassNameField(s.className);
		leg.setCorpCode(server.state.operator(s.stuId).corpCode);
		leg.setFare(s.baseFare);
		leg.setJourneyHours(s.journeyHours());
		leg.setMaxSeatsAllowed(String.valueOf(s.maxSeatsAllowed));
		leg.setRefundStatus("Y");
		leg.setRouteNo(s.routeNo);
		leg.setSeatStatus("AVAILABLE");
		// Seats available come from the server for this date, so seats booked beforehand are
		// counted.
		leg.setSeatsAvailable(String.valueOf(server.state.seatsAvailable(s, date.format(State.DMY))));
		leg.setServiceId(s.serviceId);
		leg.setStuId(s.stuId);
		leg.setTripCode(s.tripCode);
		leg.setViaPlaces(s.viaPlaces);
		leg.setServiceLogo("");
		// The leg is wrapped in a new parcel and replaces the old one at the same index.
		legs.set(index, new ParcelSelecetedService(leg));
		Intent toSeats = new Intent();
		toSeats.putParcelableArrayListExtra("keySelSrvs", legs);
		toSeats.putExtra("keyIndex", index);
		return toSeats;
	}

	private static SelecetedService leg(String[] from, String[] to, LocalDate date) {
		SelecetedService s = new SelecetedService();
		// Midnight of the date in the system zone, in milliseconds.
		s.setLongDepartDate(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
		s.setSourceCityId(from[0]);
		s.setSourceCityCode(from[1]);
		s.setSourceCityName(from[2]);
		s.setDestCityId(to[0]);
		s.setDestCityCode(to[1]);
		s.setDestCityName(to[2]);
		return s;
	}

	/** Names, ages, contact, address and the PAN card picked from the server's list. */
	private void fillPassengers(PassengerInfoScreen info, String... nameAge) throws Exception {
		ViewGroup rows = info.findViewById(R.id.xLinLayPassengers);
		// Names and ages come in pairs, one pair per row: four arguments mean two rows, and the
		// row count follows the seats picked.
		assertEquals(nameAge.length / 2, rows.getChildCount());
		for (int i = 0; i < rows.getChildCount(); i++) {
			type((EditText) rows.getChildAt(i).findViewById(R.id.xEtPsngrName), nameAge[2 * i]);
			type((EditText) rows.getChildAt(i).findViewById(R.id.xEtAge), nameAge[2 * i + 1]);
		}
		type(info, R.id.xEtEmail, "a@b.cd");
		type(info, R.id.xEtMobile, "9876543210");
		type(info, R.id.xEtPhone, "0471222333");
		type(info, R.id.xEtAddress, "1 Main Road");
		type(info, R.id.xEtPlace, "KOCHI");
		type(info, R.id.xEtIdProofNo, "ABCDE1234F");
		// The ID proof row starts IDProofsScreen for a result; the test starts that screen itself
		// and hands its result back.
		info.findViewById(R.id.xRelLayIDProof).performClick();
		ShadowActivity.IntentForResult req = forResult(info);
		IDProofsScreen proofs = start(IDProofsScreen.class, req.intent);
		search(proofs, "PAN Card", 1);
		pickRow(proofs, "PAN Card");
		// receiveResult delivers the proof screen's result code and intent as if it had finished
		// normally.
		shadowOf(info).receiveResult(req.intent, shadowOf(proofs).getResultCode(), shadowOf(proofs).getResultIntent());
		assertEquals("PAN Card", text(info, R.id.xTvIdProof));
	}

	/** Opens the point list from the row, taps the named point and hands the result back. */
	private void pickPoint(BusSelectedDepartScreen depart, int row, String name) throws Exception {
		depart.findViewById(row).performClick();
		ShadowActivity.IntentForResult req = forResult(depart);
		BoardingDropPointsScreen points = start(BoardingDropPointsScreen.class, req.intent);
		pickRow(points, name);
		assertTrue(points.isFinishing());
		shadowOf(depart).receiveResult(req.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
		// Only the drop-off text is checked, so this helper serves the drop-off row.
		assertEquals(name, text(depart, R.id.xTvDropOffPoint));
	}

	/**
	 * Builds each row through the adapter and clicks the first one that has a TextView with
	 * exactly the name; it fails if no row matches.
	 */
	private static void pickRow(Activity a, String name) {
		ListView lv = a.findViewById(R.id.xLvPlaces);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (!texts(row).contains(name))
				continue;
			lv.performItemClick(row, i, i);
			return;
		}
		throw new AssertionError(name + " not listed");
	}

	/** Types the query into the list's search box and waits for the filter to show that many rows. */
	private static void search(Activity a, String query, int rows) throws Exception {
		ListView lv = a.findViewById(R.id.xLvPlaces);
		type(a, R.id.xEtCityName, query);
		// The filter applies its result later, so this polls for up to 200 rounds of 10 ms, idling
		// the main looper each time, before the final check.
		for (int i = 0; i < 200 && lv.getAdapter().getCount() != rows; i++) {
			Thread.sleep(10);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(rows, lv.getAdapter().getCount());
	}

	/**
	 * Also consumes the matching plain started intent, so a later next() does not return this
	 * request again.
	 */
	private static ShadowActivity.IntentForResult forResult(Activity a) {
		ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(req.intent.getComponent(), next(a).getComponent());
		return req;
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
		// setup() runs the activity up to resumed; idle() then lets its server requests complete.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		TestServer.idle();
		return a;
	}

	private static Intent next(Activity a) {
		// Each call consumes one started intent, so successive calls return successive intents.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue("no activity started by " + a.getClass().getSimpleName(), i != null);
		return i;
	}

	/**
	 * A booked hold; the gender decides which booked icon the seat shows.
	 */
	private static State.SeatHold hold(String gender) {
		State.SeatHold h = new State.SeatHold();
		h.state = "BOOKED";
		h.gender = gender;
		return h;
	}

	private static void tap(Activity a, String label) {
		seat(a, label).performClick();
	}

	/**
	 * Finds the seat's label and returns its parent, the seat cell that takes clicks and holds the
	 * icon.
	 */
	private static View seat(Activity a, String label) {
		View v = find(a.findViewById(R.id.xLinLayMain), label);
		assertFalse("no seat " + label, v == null);
		return (View) v.getParent();
	}

	/**
	 * Depth-first search for a seat-number TextView with exactly this label; returns null if none
	 * is found.
	 */
	private static View find(View v, String label) {
		if (v.getId() == R.id.xTvSeatNum && label.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null)
					return f;
			}
		return null;
	}

	private static int icon(View seat) {
		// Robolectric records which resource the drawable was made from, so the icon is compared
		// by resource ID.
		return shadowOf(((ImageView) seat.findViewById(R.id.xIm)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Collects the text of every TextView in the subtree, depth first.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		type((EditText) a.findViewById(id), s);
	}

	private static void type(EditText e, String s) {
		e.setText(s);
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// A dialog must be showing; it is dismissed after reading so that the next check reads a
		// new dialog.
		assertTrue(d.isShowing());
		String msg = ((TextView) d.findViewById(R.id.xTvMsg)).getText().toString();
		d.dismiss();
		return msg;
	}

	private static String line(Passenger p) {
		// Name, age, gender and main flag joined with "|", for example "Anu|34|M|Y".
		return p.getPassengerName() + "|" + p.getPassengerAge() + "|" + p.getPassengerGender() + "|" + p.getPassengerMain();
	}
}
