/*
 * Robolectric tests for the bus search path: HomeScreen's bus tile, the search form, the place
 * list, the date picker, the result list with its sort and filter slide menu, and the last-search
 * history kept in the local database. Setup starts a stub server and drops the database helper's
 * singleton so every test starts with an empty history. Screen changes are done by taking the
 * intent the current activity started and building the target activity. Results are passed back
 * with receiveResult. TestServer.idle or a main-looper idle runs after each step that loads data.
 */
package com.dratalor.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.dratalor.HomeScreen;
import com.dratalor.R;
import com.dratalor.appconstant.AppPrefrences;
import com.dratalor.bus.models.ParcelSelecetedService;
import com.dratalor.TestServer;
import com.dratalor.calendar.CalendarView;
import com.dratalor.database.BusIndiaDatabase;
import com.dratalor.utils.ErrorMessages;
import com.mg.khalidrangeseebar.KPRangeSeekBar;

import stubserver.State;
import stubserver.StubServer;

/** J1 search, J2 refine, J17 last searches: from HomeScreen's bus tile, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server holding the default places and services.
		server = TestServer.start();
		// the database helper is a singleton; each test starts with an empty database of its own
		java.lang.reflect.Field db = BusIndiaDatabase.class.getDeclaredField("mObj");
		db.setAccessible(true);
		// Closing the previous helper before clearing the field releases its database. The next
		// GET_DB_Instance call then creates a new one.
		if (db.get(null) != null) ((BusIndiaDatabase) db.get(null)).close();
		db.set(null, null);
	}

	@Test
	public void oneWaySearchFromHomeListsServicesOfRouteAndDate() throws Exception {
		// Searches one day ahead, so tapping "previous day" later still stays at today or after.
		BusGetSearchScreen list = search("TRIVANDRUM", "KOCHI", 1);
		LocalDate day = LocalDate.now().plusDays(1);
		assertEquals("TRIVANDRUM to KOCHI", text(list, R.id.xTvHeader));
		assertEquals(day.format(DateTimeFormatter.ofPattern("dd MMM yyyy")), text(list, R.id.xTvJourneyDay));
		// services 1001 (06:00) and 1003 (22:30), in departure order, all 40 / 24 seats free
		assertEquals(List.of("TripCode : TVMEKM0600", "TripCode : TVMEKM2230"), column(list, R.id.trip_code));
		// Seat counts are read in the same row order as the trip codes.
		assertEquals(List.of("40", "24"), column(list, R.id.xTvSeatVal));
		// seats booked on the server count; next day, then back
		synchronized (server.state) { server.state.addConfirmedBooking("1", "1001", day, "a@b.cd", "9876543210", "3", "4"); }
		// Going forward a day and back again reloads the original date, so the two seats booked on
		// the server now count.
		list.findViewById(R.id.xTvNextDay).performClick();
		TestServer.idle();
		list.findViewById(R.id.xTvPreviousDay).performClick();
		TestServer.idle();
		// 40 seats minus the 2 booked gives 38. Service 1003 is untouched.
		assertEquals(List.of("38", "24"), column(list, R.id.xTvSeatVal));
		// one LAST_SEARCH row per request (O7), one way, dd/MM/yyyy
		Cursor c = BusIndiaDatabase.GET_DB_Instance(list).mGetLastSearch();
		// Three requests in all, the first search plus next day plus previous day, make three
		// rows.
		assertEquals(3, c.getCount());
		c.moveToFirst();
		assertEquals(day.format(State.DMY), c.getString(c.getColumnIndex("_journey_date")));
		assertEquals("0", c.getString(c.getColumnIndex("_flag")));
		c.close();
		// a tap on a service opens its seat selection, which loads the seat grid from the server
		tapRow((ListView) list.findViewById(R.id.xList), 0);
		Intent tapped = shadowOf(list).getNextStartedActivity();
		assertEquals(BusSeatSelectionScreen.class.getName(), tapped.getComponent().getClassName());
		// The tapped row's service is handed over in the "keySelSrvs" parcelable list.
		assertEquals("1001", tapped.<ParcelSelecetedService>getParcelableArrayListExtra("keySelSrvs").get(0).getSelectedService().getServiceId());
		BusSeatSelectionScreen seats = Robolectric.buildActivity(BusSeatSelectionScreen.class, tapped).setup().get();
		TestServer.idle();
		assertEquals(View.VISIBLE, seats.findViewById(R.id.xLinLaySeatLayout).getVisibility());
	}

	@Test
	public void filterAndSortChangeTheListAsTheRulesSay() throws Exception {
		// Adds a third route service at 16:00 with a 200 fare, placed between 06:00 and 22:30.
		State.Service s = new State.Service();
		s.serviceId = "1005"; s.stuId = "2"; s.fromId = "1"; s.toId = "2"; s.departure = "16:00"; s.arrival = "20:00";
		s.routeNo = "R15"; s.tripCode = "TVMEKM1600"; s.classId = "C1"; s.layoutId = "L1"; s.className = "SUPER FAST";
		s.viaPlaces = ""; s.distanceKm = 200; s.baseFare = 200;
		synchronized (server.state) { server.state.services.put(s.serviceId, s); }
		BusGetSearchScreen list = search("TRIVANDRUM", "KOCHI", 2);
		// Fares in response order: 06:00 is 250, 16:00 is 200, 22:30 is 450.
		assertEquals(List.of("\u20b9 250", "\u20b9 200", "\u20b9 450"), column(list, R.id.xTvprice));

		// The price sort puts fares in ascending order.
		list.getSlideMenu().findViewById(R.id.xBtnPrice).performClick();
		assertEquals(List.of("\u20b9 200", "\u20b9 250", "\u20b9 450"), column(list, R.id.xTvprice));
		// The corporation sort groups the two DRTC services ahead of SUNLINE.
		list.getSlideMenu().findViewById(R.id.xBtnCorporation).performClick();
		assertEquals(List.of("DRTC", "DRTC", "SUNLINE"), column(list, R.id.xTvType));

		list.findViewById(R.id.xIvFilter).performClick();
		// The filter icon opens the slide menu; pressing it again at the end closes it.
		assertTrue(list.getSlideMenu().isOpen());
		TestServer.idle();
		// bus type picker: only that class, back in response order
		list.getSlideMenu().findViewById(R.id.xRellayBusType).performClick();
		// The bus type picker is a dialog. Its list is found through the dialog's window.
		ListView types = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xCorporationList);
		tapRow(types, rowOf(types, "AC SLEEPER"));
		assertEquals(List.of("TripCode : TVMEKM2230"), column(list, R.id.trip_code));
		assertEquals("AC SLEEPER", ((TextView) list.getSlideMenu().findViewById(R.id.xTvBusType)).getText().toString());
		list.getSlideMenu().findViewById(R.id.xRellayBusType).performClick();
		types = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.xCorporationList);
		// The first row of the picker brings all three services back.
		tapRow(types, 0);
		assertEquals(3, column(list, R.id.trip_code).size());
		// departure hours: the maximum thumb dragged to the middle (12) keeps the morning service
		KPRangeSeekBar<?> hours = find(list.getSlideMenu().findViewById(R.id.timelayout), KPRangeSeekBar.class);
		// Dragging the upper thumb from the right edge to the middle halves the 00:00 to 24:00
		// range to 12:00. Only the 06:00 departure is left.
		drag(hours, hours.getWidth(), hours.getWidth() / 2f);
		assertEquals("00:00 Hrs - 12:00 Hrs", ((TextView) list.getSlideMenu().findViewById(R.id.xTvTimeVal)).getText().toString());
		assertEquals(List.of("TripCode : TVMEKM0600"), column(list, R.id.trip_code));
		// Dragging the upper thumb back to the right edge restores the full day before the price
		// filter is tried.
		drag(hours, hours.getWidth() / 2f, hours.getWidth());
		// price: the maximum thumb dragged to the middle (325 of 200..450) drops the 450 fare
		KPRangeSeekBar<?> price = find(list.getSlideMenu().findViewById(R.id.layout), KPRangeSeekBar.class);
		drag(price, price.getWidth(), price.getWidth() / 2f);
		// The 250 and 200 fares fall under 325 and stay; the 22:30 service at 450 drops out.
		assertEquals(List.of("TripCode : TVMEKM0600", "TripCode : TVMEKM1600"), column(list, R.id.trip_code));

		list.findViewById(R.id.xIvFilter).performClick();
		assertFalse(list.getSlideMenu().isOpen());
	}

	@Test
	public void lastSearchRunsAgainFromTheStripAndFromTheListThenIsCleared() throws Exception {
		BusSearchScreen form = formWith("KOCHI", "TRIVANDRUM");
		// Switching to round trip enables the return date row picked next.
		form.findViewById(R.id.xTvRoundTrip).performClick();
		pickDate(form, R.id.xLinLayDepartDate, 1);
		pickDate(form, R.id.xLinLayRoundTripDate, 3);
		form.findViewById(R.id.xBtnSearch).performClick();
		// The result screen has to be built and idled for the search to run and for its history
		// row to be written.
		Robolectric.buildActivity(BusGetSearchScreen.class, shadowOf(form).getNextStartedActivity()).setup();
		TestServer.idle();
		assertEquals(1, lastSearchRows(form));

		form = openSearchForm();
		RecyclerView strip = form.findViewById(R.id.last_Search);
		assertEquals(View.VISIBLE, strip.getVisibility());
		// The RecyclerView only creates child rows after it is measured and laid out.
		strip.measure(0, 0);
		strip.layout(0, 0, 1000, 200);
		View row = strip.getChildAt(0);
		assertEquals("KOCHI", ((TextView) row.findViewById(R.id.xTvSource)).getText().toString());
		row.performClick();
		Intent again = shadowOf(form).getNextStartedActivity();
		// A search started from the strip carries this extra, and the results screen does not
		// write another history row for it.
		assertEquals("lastsearch", again.getStringExtra("LastSearch"));
		BusGetSearchScreen list = Robolectric.buildActivity(BusGetSearchScreen.class, again).setup().get();
		TestServer.idle();
		assertEquals("KOCHI to TRIVANDRUM", text(list, R.id.xTvHeader));
		// The reversed route returns its own two services, 14:00 and 23:00.
		assertEquals(List.of("TripCode : EKMTVM1400", "TripCode : EKMTVM2300"), column(list, R.id.trip_code));
		assertEquals("not saved again", 1, lastSearchRows(form));

		// The search icon opens the full last-search list.
		form.findViewById(R.id.xIvSerach).performClick();
		BusLastSearchActivity last = Robolectric.buildActivity(BusLastSearchActivity.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		ListView rows = last.findViewById(R.id.xList);
		assertEquals(1, rows.getAdapter().getCount());
		tapRow(rows, 0);
		ArrayList<com.dratalor.bus.models.ParcelSelecetedService> legs =
				shadowOf(last).getNextStartedActivity().getParcelableArrayListExtra("keySelSrvs");
		// A round-trip history row yields two legs; the second leg starts at TRIVANDRUM.
		assertEquals(2, legs.size());
		assertEquals("TRIVANDRUM", legs.get(1).getSelectedService().getSourceCityName());
		last.findViewById(R.id.xBtnClearAll).performClick();
		// The dialog's left button confirms clearing the history.
		ShadowDialog.getLatestDialog().findViewById(R.id.xBtnLft).performClick();
		assertEquals(0, lastSearchRows(form));
		assertEquals(View.VISIBLE, last.findViewById(R.id.xTvNoHistory).getVisibility());
	}

	@Test
	public void searchIsRefusedForTheSamePlaceOrAReturnBeforeDeparture() throws Exception {
		BusSearchScreen form = formWith("KOCHI", "KOCHI");
		form.findViewById(R.id.xBtnSearch).performClick();
		// The same place for source and destination is refused before any screen starts.
		assertEquals(ErrorMessages.SAME_SRC_DST, dialogMessage());
		assertNull(shadowOf(form).getNextStartedActivity());

		pickPlace(form, R.id.xLinLayDest, "CHENNAI");
		form.findViewById(R.id.xTvRoundTrip).performClick();
		pickDate(form, R.id.xLinLayDepartDate, 3);
		// A return date two days ahead against a departure three days ahead is refused.
		pickDate(form, R.id.xLinLayRoundTripDate, 2);
		form.findViewById(R.id.xBtnSearch).performClick();
		assertEquals(ErrorMessages.RETURN_DATE_LESS, dialogMessage());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void placeTappedAfterClearingTheQueryIsTheOneShown() throws Exception {
		BusSearchScreen form = openSearchForm();
		form.findViewById(R.id.xLinLaySource).performClick();
		PlaceListScreen places = startedForResult(form, PlaceListScreen.class);
		ListView lv = places.findViewById(R.id.xLvPlaces);
		EditText query = places.findViewById(R.id.xEtCityName);
		query.setText("KOCHI");
		// Filtering may finish after setText returns, so the row count is polled.
		awaitRows(lv, 1);
		query.setText("");
		awaitRows(lv, 5);
		// After the query is cleared the full list is shown again. Row 0 must be BENGALURU, not
		// the KOCHI row that was showing before.
		assertEquals("BENGALURU", lv.getAdapter().getItem(0));
		tapRow(lv, 0);
		giveResult(form, places);
		assertEquals("BENGALURU", text(form, R.id.xTvSourceCity));
	}

	@Test
	public void placeStoredInMixedCaseIsFoundByItsName() throws Exception {
		// The place list is supplied directly, with names in mixed case.
		Intent in = new Intent().putExtra("keyRequestCode", 1)
				.putStringArrayListExtra("keyPlaceList", new ArrayList<>(List.of("Kochi", "Kozhikode", "Mysuru")));
		PlaceListScreen places = Robolectric.buildActivity(PlaceListScreen.class, in).setup().get();
		ListView lv = places.findViewById(R.id.xLvPlaces);
		((EditText) places.findViewById(R.id.xEtCityName)).setText("Mysuru");
		awaitRows(lv, 1);
		tapRow(lv, 0);
		// The expected id "2" matches Mysuru's position in the supplied list.
		assertEquals("2", shadowOf(places).getResultIntent().getStringExtra("keyPlaceId"));
	}

	@Test
	public void placesAreFetchedOnceAndKeptSevenDays() throws Exception {
		BusSearchScreen form = openSearchForm();
		// The form hands its place list the five places the server returns.
		assertEquals(List.of("BENGALURU", "CHENNAI", "KOCHI", "KOZHIKODE", "TRIVANDRUM"), placeNames(form));
		synchronized (server.state) { server.state.places.add(new State.Place("6", "MYS", "MYSURU")); }
		AppPrefrences prefs = new AppPrefrences(form);
		// A last fetch six days ago is still within seven days, so the cached five places are kept
		// and MYSURU is not fetched.
		prefs.saveGetPlace_LastCalled(LocalDate.now().minusDays(6).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
		assertEquals(5, placeNames(openSearchForm()).size());
		// At seven days old the cache is refetched, and the place added on the server appears.
		prefs.saveGetPlace_LastCalled(LocalDate.now().minusDays(7).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
		assertTrue(placeNames(openSearchForm()).contains("MYSURU"));
	}

	@Test
	public void previousDayBeforeTodayIsRefused() throws Exception {
		// No date is picked, so the search uses the form's default date. The list then treats that
		// date as today, and the previous-day step is refused.
		BusSearchScreen form = formWith("KOCHI", "KOZHIKODE");
		form.findViewById(R.id.xBtnSearch).performClick();
		BusGetSearchScreen list = Robolectric.buildActivity(BusGetSearchScreen.class,
				shadowOf(form).getNextStartedActivity()).setup().get();
		TestServer.idle();
		String today = text(list, R.id.xTvJourneyDay);
		list.findViewById(R.id.xTvPreviousDay).performClick();
		TestServer.idle();
		assertEquals("Sorry you can not book a ticket in previous day", ShadowToast.getTextOfLatestToast());
		assertEquals(today, text(list, R.id.xTvJourneyDay));
		// The refused previous-day step writes no history row; only the first search does.
		assertEquals(1, lastSearchRows(form));
	}

	// ---------------------------------------------------------------- helpers

	/** HomeScreen bus tile -> BusSearchScreen -> pick places and date -> search; returns the result screen, loaded. */
	private BusGetSearchScreen search(String from, String to, int daysAhead) throws Exception {
		// The places come from formWith; only the departure date is picked here.
		BusSearchScreen form = formWith(from, to);
		pickDate(form, R.id.xLinLayDepartDate, daysAhead);
		form.findViewById(R.id.xBtnSearch).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(BusGetSearchScreen.class.getName(), next.getComponent().getClassName());
		BusGetSearchScreen list = Robolectric.buildActivity(BusGetSearchScreen.class, next).setup().get();
		TestServer.idle();
		return list;
	}

	private BusSearchScreen formWith(String from, String to) throws Exception {
		BusSearchScreen form = openSearchForm();
		pickPlace(form, R.id.xLinLaySource, from);
		pickPlace(form, R.id.xLinLayDest, to);
		return form;
	}

	private BusSearchScreen openSearchForm() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		TestServer.idle();
		home.findViewById(R.id.xLinLayHomeBus).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(BusSearchScreen.class.getName(), next.getComponent().getClassName());
		BusSearchScreen form = Robolectric.buildActivity(BusSearchScreen.class, next).setup().get();
		TestServer.idle();
		return form;
	}

	/** Opens the place list from the row, taps the place by name, hands the result back. */
	private void pickPlace(BusSearchScreen form, int row, String name) throws Exception {
		form.findViewById(row).performClick();
		PlaceListScreen places = startedForResult(form, PlaceListScreen.class);
		ListView lv = places.findViewById(R.id.xLvPlaces);
		// Stays -1 when the name is missing, so tapRow fails the test. If a name appears twice,
		// the last match is taken.
		int pos = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (name.equals(lv.getAdapter().getItem(i))) pos = i;
		tapRow(lv, pos);
		giveResult(form, places);
	}

	/** The names the form hands to its place list. */
	private static List<String> placeNames(BusSearchScreen form) {
		form.findViewById(R.id.xLinLaySource).performClick();
		// The start is queued both as a plain start and as a start for result. The plain entry is
		// dropped here; the request's intent carries the place list.
		shadowOf(form).getNextStartedActivity();
		return shadowOf(form).getNextStartedActivityForResult().intent.getStringArrayListExtra("keyPlaceList");
	}

	private void pickDate(BusSearchScreen form, int row, int daysAhead) throws Exception {
		form.findViewById(row).performClick();
		Intent next = shadowOf(form).getNextStartedActivity();
		// The calendar screen is built from the started intent. Its DatePicker is then found by
		// searching the view tree.
		CalendarView cal = Robolectric.buildActivity(CalendarView.class, next).setup().get();
		Calendar d = Calendar.getInstance();
		d.add(Calendar.DATE, daysAhead);
		DatePicker picker = find(cal.getWindow().getDecorView(), DatePicker.class);
		picker.updateDate(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH));
		// Presses the first Button found depth-first in the calendar's views; the picker must then
		// be finishing.
		find(cal.getWindow().getDecorView(), android.widget.Button.class).performClick();
		assertTrue(cal.isFinishing());
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T startedForResult(Activity from, Class<T> cls) {
		// Takes the intent from the for-result queue. Removing the matching plain entry stops a
		// later getNextStartedActivity from returning this start again.
		Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
		shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	private void giveResult(Activity to, Activity from) {
		// Returns the child's result code and result intent to the parent, as if the child had
		// finished.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static void tapRow(ListView lv, int pos) {
		assertTrue("row exists", pos >= 0);
		// Clicks with no row view and uses the position as the id. A negative position means no
		// row matched, and the assertion fails.
		lv.performItemClick(null, pos, pos);
	}

	private static void awaitRows(ListView lv, int n) throws Exception {
		// Polls up to 200 times at 10 ms, roughly two seconds, idling the main looper each round
		// so posted list updates are delivered.
		for (int i = 0; i < 200 && lv.getAdapter().getCount() != n; i++) {
			Thread.sleep(10);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(n, lv.getAdapter().getCount());
	}

	private static int rowOf(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Rows are compared by their xTvText label. The result is -1 when no row matches.
			if (name.equals(((TextView) row.findViewById(R.id.xTvText)).getText().toString())) return i;
		}
		return -1;
	}

	/** One finger: down at x0, move to x1, up there. */
	private static void drag(View bar, float x0, float x1) {
		// Touch positions depend on the bar's width, so the bar must already be laid out.
		assertTrue("laid out", bar.getWidth() > 0);
		long t = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y, 0));
		// Runs whatever the bar posted in reaction to the touch before the list is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.getWindow().findViewById(R.id.xTvMsg)).getText().toString();
	}

	private static int lastSearchRows(Activity a) {
		// Counts history rows through the same query the screens use, then closes the cursor.
		Cursor c = BusIndiaDatabase.GET_DB_Instance(a).mGetLastSearch();
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of view id in each row of the result list. */
	private static List<String> column(BusGetSearchScreen a, int id) {
		// Inflates each row with a null convertView, so rows that are off screen are read too.
		ListView lv = a.findViewById(R.id.xList);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		return out;
	}

	/**
	 * Depth-first search that returns the first view of the class, starting with v itself. It
	 * returns null if there is none.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) return t;
			}
		return null;
	}
}
