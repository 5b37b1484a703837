/*
 * Checks where each kind of push message leads and what the screens it opens show. push builds a
 * RECEIVE intent whose "notify" extra holds a JSON message, checks that the manifest routes it to
 * MyGcmListenerService, runs that service and returns the intent of the notification it posted.
 * Each test logs in first, then follows that intent to Listview, Feedback, Details or
 * JsonBookingClass, whose results load from the server asynchronously, so the tests wait on
 * toasts, fields and started activities. The "myPrefsnew" preferences hold the customer's id and
 * wallet, which the wallet test rewrites.
 */
package com.gartalor.fmscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.beltanor.Details;
import com.beltanor.JsonBookingClass;
import com.beltanor.MyGcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Push messages and the com.beltanor screens they and the forms reach. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A wallet message syncs the wallet and opens My Account; a refused sync says so. */
	@Test
	public void aWalletMessageSyncsTheWalletAndOpensMyAccount() {
		TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// The app keeps the logged-in customer in this file, so the wallet read here is what the
		// login stored; the test later compares against it.
		SharedPreferences prefs = app.getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
		String wallet = prefs.getString("wallet", null);
		// A marker value that only a fresh sync can replace. commit() writes at once, so the
		// service reads it.
		prefs.edit().putString("wallet", "stale").commit();
		assertEquals(Listview.class.getName(), push("wallet", "", "Wallet recharged").getComponent().getClassName());
		assertEquals(Listview.class.getName(), TestSupport.startedByApp().getComponent().getClassName());
		// The sync runs off the main thread; await keeps idling the main looper until this toast
		// appears.
		TestSupport.await(() -> "Wallet Updated !!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(wallet, prefs.getString("wallet", null));

		prefs.edit().putString("id", "999999").commit(); // a customer the server does not know
		push("wallet", "", "Wallet recharged");
		// A refused sync shows the same toast as a lost connection.
		TestSupport.await(() -> "Please Check ur internet".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** booking_complete asks for feedback; booking_accept opens the booking's details. */
	@Test
	public void bookingMessagesOpenFeedbackOrTheBookingsDetails() {
		TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// booking_complete goes to Feedback, and the message's booking_id travels as extra "id".
		Intent rate = push("booking_complete", "4", "Trip finished");
		assertEquals(Feedback.class.getName(), rate.getComponent().getClassName());
		assertEquals("4", rate.getStringExtra("id"));

		assertEquals("5", push("booking_accept", "5", "Driver assigned").getStringExtra("id"));
		// Booking 3 has details on the server. The notification's text is passed on as extra
		// "text".
		Intent accepted = push("booking_accept", "3", "Driver on the way");
		assertEquals("Driver on the way", accepted.getStringExtra("text"));
		Details details = TestSupport.open(Details.class, accepted);
		// Details loads asynchronously, so the test waits until the pickup field is filled before
		// reading the others.
		TestSupport.await(() -> TestSupport.text(details, R.id.pickuplocation).equals("Jayanagar, Bengaluru"));
		assertEquals("watertank", TestSupport.text(details, R.id.vehicletype));
		assertEquals("Ravi Kumar, KA-01-AB-1234, 9800011111", TestSupport.text(details, R.id.driver_name));
	}

	/** Any other message opens the booking history, which reloads without repeating rows. */
	@Test
	public void otherMessagesOpenTheHistoryWhichReloadsWithoutRepeatingRows() {
		TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		// booking_cancel is neither wallet nor a booking_complete or booking_accept message, so it
		// falls through to the history screen.
		Intent history = push("booking_cancel", "6", "Booking cancelled");
		assertEquals("6", history.getStringExtra("id"));
		// Opening the history twice would store each booking twice if a reload added rows without
		// replacing them.
		for (int i = 0; i < 2; i++) {
			JsonBookingClass screen = TestSupport.open(JsonBookingClass.class, history);
			assertEquals(Paymenthistoryone.class.getName(), TestSupport.started(screen).getComponent().getClassName());
		}
		Set<String> ids = new HashSet<>();
		for (City city : new DBHandler(app).getAllCity()) {
			// HashSet.add returns false for an id it already holds, so a repeated booking fails
			// with that id as the message.
			assertTrue(city.getBookingid(), ids.add(city.getBookingid()));
		}
		assertTrue(ids.contains("6"));
	}

	/** Delivers a message as the platform does: the RECEIVE intent to the service the manifest names. */
	private Intent push(String type, String booking, String text) {
		// For push("booking_accept", "5", "Driver assigned"), "notify" becomes a result array
		// whose first data object has booking_id 5, notification_type booking_accept, title
		// "Booking 5" and text "Driver assigned". Values are spliced in without escaping, so they
		// must contain no quotes.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("from", "1234567890").putExtra("notify", "{\"result\":[{\"data\":{\"booking_id\":\""
						+ booking + "\",\"notification_type\":\"" + type + "\",\"title\":\"Booking " + booking
						+ "\",\"text\":\"" + text + "\"}}]}");
		ResolveInfo service = app.getPackageManager().resolveService(message, 0);
		assertEquals(MyGcmListenerService.class.getName(), service.serviceInfo.name);
		// startCommand(0, 1) runs onStartCommand on this thread, so the notification exists when
		// the call returns.
		Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads notification id 0, so the service must post under that id. The PendingIntent's
		// saved intent is the screen a tap would open.
		Intent opens = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();
		assertNotNull(app.getPackageManager().resolveActivity(opens, 0));
		return opens;
	}
}
