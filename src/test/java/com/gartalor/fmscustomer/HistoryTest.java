/*
 * Checks the booking history lists reached from the main screen's drawer, and the screens their
 * rows open, against customer 1's seed bookings returned by the server. Private helpers open a
 * list through the drawer. They read its rows either as City items from the adapter or as row
 * views built by the adapter's getView, and compare which of a row's six status buttons are
 * visible. From a row, the tests follow Details into TrackTruck and its map, CancelBooking with
 * its refund toast and wallet update, and Feedback with its rating check. Each screen is opened
 * from the Intent the previous one started.
 */
package com.gartalor.fmscustomer;

import static com.gartalor.fmscustomer.TestSupport.await;
import static com.gartalor.fmscustomer.TestSupport.logIn;
import static com.gartalor.fmscustomer.TestSupport.open;
import static com.gartalor.fmscustomer.TestSupport.started;
import static com.gartalor.fmscustomer.TestSupport.text;
import static com.gartalor.fmscustomer.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Booking history (drawer lists, CityAdapter rows) and what its rows open: Details, TrackTruck,
 * CancelBooking and Feedback, against the back-end stand-in's seed bookings of customer 1.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void bookingHistoryListsEveryBookingWithTheButtonItsStatusShows() {
		// The seed bookings map to buttons as follows: 1 is pending, so both cancel and the
		// pending badge show; 2 shows only cancel; 3 shows in transit; 5 completed; 6 cancelled.
		Paymenthistoryone history = history(logIn(TestSupport.PHONE, TestSupport.PASSWORD));
		assertEquals("Booking History", text(history, R.id.heading));
		View pending = row(history, "1");
		assertEquals("mini_truck", label(pending, R.id.txtViewCityName));
		assertEquals("MG Road, Bengaluru", label(pending, R.id.origin));
		assertEquals("Koramangala, Bengaluru", label(pending, R.id.destination));
		assertEquals("2024-07-02 10:30", label(pending, R.id.date));
		assertEquals("550", label(pending, R.id.basefare));
		assertShown(pending, R.id.cancel, R.id.Panding);
		assertShown(row(history, "2"), R.id.cancel);
		assertShown(row(history, "3"), R.id.Transite);
		assertShown(row(history, "5"), R.id.Completed);
		assertShown(row(history, "6"), R.id.canceled);
	}

	@Test
	public void drawerListsLoadTheirStatusRightAfterLogIn() {
		MainActivity main = logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// The arrays are matched by index: drawer item, list screen, heading, the status code
		// every row must carry and one seed id that must appear. In Transit is status 1 with
		// booking 3, Completed is 2 with 5, and Cancelled is 98 with 6.
		int[] items = { R.id.allmail, R.id.trash, R.id.spam };
		List<Class<? extends Paymenthistoryone>> screens = List.of(Paymenthistorytwo.class,
				Paymenthistorythree.class, Paymenthistoryfour.class);
		String[] titles = { "In Transit", "Completed", "Cancelled" }, statuses = { "1", "2", "98" },
				seeds = { "3", "5", "6" };
		// The lists are opened straight after log-in, without visiting Booking History first, so
		// each list has to load its own rows.
		for (int i = 0; i < 3; i++) {
			Paymenthistoryone list = drawer(main, items[i], screens.get(i));
			assertEquals(titles[i], text(list, R.id.heading));
			List<String> ids = new ArrayList<>();
			// rows reads every adapter item, not just the ones on screen, so no row with another
			// status can slip through.
			for (City city : rows(list)) {
				assertEquals(statuses[i], city.getStatus());
				ids.add(city.getBookingid());
			}
			assertTrue(ids.contains(seeds[i]));
		}
	}

	@Test
	public void detailsShowTheBookingAndTrackDrawsItsRouteWithTheDriver() {
		Paymenthistoryone history = history(logIn(TestSupport.PHONE, TestSupport.PASSWORD));
		// Booking 3 is in transit, and its details show a driver and a track button.
		row(history, "3").findViewById(R.id.detail).performClick();
		Details details = open(Details.class, started(history));
		// Details fills its fields only after a reply arrives, so the test waits for a non-empty
		// pickup before reading any field.
		await(() -> !text(details, R.id.pickuplocation).isEmpty());
		assertEquals("Jayanagar, Bengaluru", text(details, R.id.pickuplocation));
		assertEquals("BTM Layout, Bengaluru", text(details, R.id.dropofflocationa));
		assertEquals("watertank", text(details, R.id.vehicletype));
		assertEquals("500", text(details, R.id.totala));
		assertEquals("Ravi Kumar, KA-01-AB-1234, 9800011111", text(details, R.id.driver_name));

		details.findViewById(R.id.track).performClick();
		// TrackTruck is built through an ActivityController so the test can pause, stop and
		// destroy it later.
		ActivityController<TrackTruck> tracking = Robolectric.buildActivity(TrackTruck.class, started(details)).setup();
		TrackTruck track = tracking.get();
		GoogleMap map = ((SupportMapFragment) track.getSupportFragmentManager()
				.findFragmentById(R.id.googleMap)).getMap();
		// The polyline appears only after its reply arrives. Its end points equal the second and
		// third markers, while the first marker, titled Driver, sits between them.
		await(() -> !map.getPolylines().isEmpty());
		List<LatLng> route = map.getPolylines().get(0).getPoints();
		assertAt(12.925, 77.5938, route.get(0));
		assertAt(12.9166, 77.6101, route.get(route.size() - 1));
		List<Marker> markers = map.getMarkers();
		assertEquals(3, markers.size());
		assertEquals("Driver", markers.get(0).getTitle());
		assertAt(12.921, 77.602, markers.get(0).getPosition());
		assertAt(12.925, 77.5938, markers.get(1).getPosition());
		assertAt(12.9166, 77.6101, markers.get(2).getPosition());
		assertTrue(track.driverHandler.hasMessages(0)); // the 30-second driver refresh
		// Destroying the screen must drop the pending message 0 from driverHandler; otherwise the
		// refresh would keep running after the screen is gone.
		tracking.pause().stop().destroy();
		assertFalse(track.driverHandler.hasMessages(0));

		// Booking 6 is cancelled, so its details hide both the driver block and the track button.
		row(history, "6").findViewById(R.id.detail).performClick();
		Details cancelled = open(Details.class, started(history));
		await(() -> !text(cancelled, R.id.pickuplocation).isEmpty());
		assertEquals(View.GONE, cancelled.findViewById(R.id.driver_layout).getVisibility());
		assertEquals(View.GONE, cancelled.findViewById(R.id.track).getVisibility());
	}

	/** A booking the reply does not hold (both packages' Details) is reported, not shown. */
	@Test
	public void detailsOfABookingTheServerDoesNotListSayTryAgain() {
		MainActivity main = logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// Both packages' Details are opened with id 999, which the reply does not list. Toasts are
		// reset each round so the second wait cannot pass on the first screen's toast.
		for (Class<? extends Activity> screen : List.of(Details.class, com.beltanor.Details.class)) {
			ShadowToast.reset();
			open(screen, new Intent(main, screen).putExtra("id", "999"));
			await(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	@Test
	public void cancellingAFreshBookingRefundsAndListsItAsCancelled() {
		MainActivity main = logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// Without a vehicle click, Book now opens the mini truck form. A fresh booking is made so
		// cancelling it changes no seed booking, and its id comes from the booking_id extra the
		// form passes on.
		main.findViewById(R.id.num_txt1).performClick();
		Minitruck form = open(Minitruck.class, started(main));
		type(form, R.id.form_pickup, "MG Road, Bengaluru");
		type(form, R.id.form_drop, "Koramangala, Bengaluru");
		type(form, R.id.form_goods, "Books");
		form.findViewById(R.id.form_book).performClick();
		String id = started(form).getStringExtra("booking_id");
		SharedPreferences prefs = main.getSharedPreferences("myPrefsnew", Activity.MODE_PRIVATE);
		String wallet = prefs.getString("wallet", null);
		// Removing the wallet lets the wait below end only once the cancel reply has written a
		// balance back.
		prefs.edit().remove("wallet").commit();

		Paymenthistoryone history = history(main);
		assertShown(row(history, id), R.id.cancel, R.id.Panding);
		row(history, id).findViewById(R.id.cancel).performClick();
		open(CancelBooking.class, started(history)).findViewById(R.id.yes).performClick();
		await(() -> prefs.getString("wallet", null));
		// Nothing is deducted or refunded, so the balance written back equals the one read before
		// cancelling.
		assertEquals(" Booking Canceled \n Ammount Deduct : 0\n Amount Refund : 0",
				ShadowToast.getTextOfLatestToast());
		assertEquals(wallet, prefs.getString("wallet", null));
		// A freshly loaded history shows the booking as cancelled with an unchanged row count, so
		// cancelling neither drops nor duplicates a row.
		Paymenthistoryone reloaded = history(main);
		assertShown(row(reloaded, id), R.id.canceled);
		assertEquals(rows(history).size(), rows(reloaded).size());
	}

	@Test
	public void cancelRefusedByTheServerSaysTryAgain() {
		MainActivity main = logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		SharedPreferences prefs = main.getSharedPreferences("myPrefsnew", Activity.MODE_PRIVATE);
		String wallet = prefs.getString("wallet", null);
		// CancelBooking is opened directly for booking 6, which is already cancelled, so the
		// refusal must leave the wallet as it was.
		Intent intent = new Intent(main, CancelBooking.class);
		intent.putExtra("position", 5);
		intent.putExtra("date", "2024-06-10 14:00");
		intent.putExtra("id", "6");
		open(CancelBooking.class, intent).findViewById(R.id.yes).performClick();
		await(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(wallet, prefs.getString("wallet", null));
	}

	@Test
	public void feedbackNeedsARatingThenIsSentAndTheButtonGoes() {
		MainActivity main = logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		Paymenthistoryone history = history(main);
		// Booking 4 shows only its feedback button among the six status buttons.
		assertShown(row(history, "4"), R.id.feedbackvalue);
		row(history, "4").findViewById(R.id.feedbackvalue).performClick();
		Feedback feedback = open(Feedback.class, started(history));
		type(feedback, R.id.comment, "Careful driver");
		// With no rating, the refusal toast is already shown when the click returns, so it is read
		// without waiting.
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("Please Rate The Driver", ShadowToast.getTextOfLatestToast());

		((RatingBar) feedback.findViewById(R.id.ratingBar)).setRating(4);
		feedback.findViewById(R.id.submit).performClick();
		await(() -> "Thanks For Your Feedback !!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedback.isFinishing());
		// Once feedback is sent, a freshly loaded history shows booking 4 with the completed badge
		// instead of the feedback button.
		assertShown(row(history(main), "4"), R.id.Completed);
	}

	/** Booking History from the drawer: the Load task refills booklist.db, then the list opens. */
	private static Paymenthistoryone history(MainActivity main) {
		// Each call opens a new screen, so a later call sees changes made after an earlier one.
		return drawer(main, R.id.sent_mail, Paymenthistoryone.class);
	}

	/**
	 * Works for any list screen, since the other three list screens are subtypes of
	 * Paymenthistoryone, as the typed screen lists elsewhere show.
	 */
	private static <T extends Paymenthistoryone> T drawer(MainActivity main, int item, Class<T> screen) {
		TestSupport.drawer(main, item);
		return open(screen, started(main));
	}

	/**
	 * Collects every adapter item as a City, in adapter order; an empty adapter gives an empty
	 * list.
	 */
	private static List<City> rows(Paymenthistoryone screen) {
		ListView list = (ListView) screen.findViewById(R.id.bookinglist);
		List<City> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add((City) list.getAdapter().getItem(i));
		}
		return rows;
	}

	/** The row the list's adapter shows for the booking. */
	private static View row(Paymenthistoryone screen, String id) {
		// Builds each row with getView and no recycled view, matching on the bookingid label. The
		// first match wins, and an AssertionError names the id when no row matches.
		ListView list = (ListView) screen.findViewById(R.id.bookinglist);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (label(row, R.id.bookingid).equals(id)) {
				return row;
			}
		}
		throw new AssertionError("no row for booking " + id);
	}

	/** Exactly the given status buttons of a row are visible. */
	private static void assertShown(View row, int... ids) {
		// Only these six buttons are looked at. Since the sets must be equal, any button that is
		// missing or visible when not expected fails the check, and the order of ids does not
		// matter.
		Set<Integer> shown = new HashSet<>();
		for (int id : new int[] { R.id.cancel, R.id.feedbackvalue, R.id.Panding, R.id.Transite,
				R.id.Completed, R.id.canceled }) {
			if (row.findViewById(id).getVisibility() == View.VISIBLE) {
				shown.add(id);
			}
		}
		Set<Integer> expected = new HashSet<>();
		for (int id : ids) {
			expected.add(id);
		}
		assertEquals(expected, shown);
	}

	private static String label(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void assertAt(double lat, double lng, LatLng at) {
		// The 1e-9 tolerance treats the coordinates as exact matches for these decimal literals.
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}
}
