/*
 * Checks MainActivity's map, location handling, navigation drawer and vehicle buttons under
 * Robolectric. Location fixes are fed through the shadow LocationManager, and geocoder answers
 * through the shadow of the geocoder held by MyApplication's fusedLocationService. A fix must
 * reach AppPreferences and the map camera, and its geocoded address becomes the pickup on the form
 * Book now starts. Other tests cover the default camera centre without permission, the hand-over
 * to Login without a session, removing the location listeners on destroy, and how each vehicle
 * button picks the form both booking buttons start, while a disconnected network stops both.
 */
package com.gartalor.fmscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The main screen's map, location, drawer and vehicle choice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * The Robolectric application for the current test; shadowOf on it grants permissions, and
	 * casting it reaches MyApplication.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** A location fix reaches AppPreferences with its address, the map, and Book now's form. */
	@Test
	public void aLocationFixIsShownAndBookNowFillsThePickupWithItsAddress() {
		// The permission is granted and the geocoder given one address before any fix, so a fix
		// can be turned into an address.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Address address = new Address(Locale.ENGLISH);
		address.setAddressLine(0, "Cubbon Park, Bengaluru");
		shadowOf(((MyApplication) app).fusedLocationService.geocoder)
				.setFromLocation(Collections.singletonList(address));
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).simulateLocation(fix(12.9763, 77.5929));
		// Idling the main looper runs the queued location callbacks before the preferences are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// AppPreferences keeps the coordinates as strings.
		assertEquals("12.9763", AppPreferences.getLatitude(app));
		assertEquals("77.5929", AppPreferences.getLongitude(app));
		assertEquals("Cubbon Park, Bengaluru", AppPreferences.getAddress(app));

		MainActivity main = TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// The fix is sent again once the main screen exists, so the camera check sees a fix the
		// screen itself received.
		shadowOf(locations).simulateLocation(fix(12.9763, 77.5929));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new LatLng(12.9763, 77.5929), main.map.getCameraPosition().target);

		main.findViewById(R.id.seventeen).performClick();
		main.findViewById(R.id.num_txt1).performClick();
		Seventeen_fit form = TestSupport.open(Seventeen_fit.class, TestSupport.started(main));
		// The pickup is filled with the geocoded address, not the coordinates.
		assertEquals("Cubbon Park, Bengaluru", TestSupport.text(form, R.id.form_pickup));
	}

	/** No location permission: default centre, and the header, locate button and drawer work. */
	@Test
	public void withoutLocationTheMapStaysOnTheDefaultCentreAndTheDrawerWorks() {
		MainActivity main = TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// Without location permission the camera stays on the fixed default centre.
		assertEquals(new LatLng(12.978151, 77.569499), main.map.getCameraPosition().target);
		assertEquals("Asha Rao", TestSupport.text(main, R.id.user));
		assertEquals("asha@example.com", TestSupport.text(main, R.id.email));
		// With no fix, the locate button shows a toast instead of moving the map.
		main.findViewById(R.id.fab).performClick();
		assertEquals("Could not get Your Location Try Again..!", ShadowToast.getTextOfLatestToast());

		Menu drawer = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
		int[] items = { R.id.starred, R.id.sent_mail, R.id.allmail, R.id.trash, R.id.spam };
		// Matched by index: starred opens Listview, sent_mail the booking history, and the
		// remaining three items the status lists.
		Class<?>[] screens = { Listview.class, Paymenthistoryone.class, Paymenthistorytwo.class,
				Paymenthistorythree.class, Paymenthistoryfour.class };
		for (int i = 0; i < items.length; i++) {
			drawer.performIdentifierAction(items[i], 0);
			assertEquals(screens[i].getName(), TestSupport.started(main).getComponent().getClassName());
		}
		// The history item loads the bookings into DBHandler, which is shown by seed booking 1
		// being among its cities.
		boolean historyLoaded = false;
		for (City city : new DBHandler(app).getAllCity()) {
			historyLoaded |= city.getBookingid().equals("1");
		}
		assertTrue(historyLoaded);
	}

	/** Without a session the screen hands over to Login; with one, its location listeners end with it. */
	@Test
	public void theMainScreenNeedsASessionAndStopsItsLocationListenersWhenDestroyed() {
		// With no session, creating the screen finishes it and starts Login, so no log-in happens
		// first here.
		MainActivity alone = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(alone.isFinishing());
		assertEquals(Login.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// After the permission and a log-in, a fully set-up screen registers both its network and
		// GPS listeners.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get().networkListener));
		assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(screen.get().gpsListener));
		// Destroying the screen must unregister both listeners; otherwise fixes would still be
		// delivered to an activity that is gone.
		screen.pause().stop().destroy();
		assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get().networkListener));
		assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(screen.get().gpsListener));
	}

	/** Each vehicle button highlights itself alone and picks the form Book now / Book later start. */
	@Test
	public void eachVehicleButtonPicksItsFormAndBookingNeedsANetwork() {
		MainActivity main = TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// The three arrays are matched by index: button, its highlighted drawable, and the form it
		// selects.
		int[] buttons = { R.id.minitruck, R.id.forteen_seventeen, R.id.seventeen, R.id.water, R.id.towtruck,
				R.id.pet, R.id.refrigerator };
		int[] highlighted = { R.drawable.minitruck_h, R.drawable.fourteen_h, R.drawable.commercial_h,
				R.drawable.water_h, R.drawable.tow_h, R.drawable.pet_h, R.drawable.refrigerator_h };
		Class<?>[] forms = { Minitruck.class, ForteenFit.class, Seventeen_fit.class, SpinnerExample.class,
				Tow_truck.class, Pet_Truck.class, Refrigrated_truck.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			for (int j = 0; j < buttons.length; j++) {
				// getCreatedFromResId tells which drawable resource a button shows; only the
				// clicked button may show its highlighted one.
				int shown = shadowOf(((ImageButton) main.findViewById(buttons[j])).getDrawable()).getCreatedFromResId();
				if (i == j) {
					assertEquals(highlighted[j], shown);
				} else {
					assertNotEquals(highlighted[j], shown);
				}
			}
			// num_txt1 is Book now and num_txt is Book later; both must start the same form for
			// the chosen vehicle.
			main.findViewById(R.id.num_txt1).performClick();
			Intent now = TestSupport.started(main);
			main.findViewById(R.id.num_txt).performClick();
			Intent later = TestSupport.started(main);
			assertEquals(forms[i].getName(), now.getComponent().getClassName());
			assertEquals(forms[i].getName(), later.getComponent().getClassName());
			// the pet and refrigerated trucks get no extras
			assertEquals(i < 5 ? "time" : null, now.getStringExtra("time"));
			// The first five vehicles carry yourlocation on both Intents, but only Book now also
			// carries time, with the value "time".
			assertEquals(i < 5, now.hasExtra("yourlocation"));
			assertNull(later.getStringExtra("time"));
			assertEquals(i < 5, later.hasExtra("yourlocation"));
		}

		// Every network the ConnectivityManager reports is set to disconnected, so no connected
		// network is left.
		for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		for (int book : new int[] { R.id.num_txt1, R.id.num_txt }) {
			// Toasts are reset each round so each booking button's assertion reads its own toast.
			ShadowToast.reset();
			main.findViewById(book).performClick();
			assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The time is set to now, since a new Location otherwise has a time of zero.
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
