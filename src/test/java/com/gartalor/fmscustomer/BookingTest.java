package com.gartalor.fmscustomer;

import static com.gartalor.fmscustomer.TestSupport.await;
import static com.gartalor.fmscustomer.TestSupport.open;
import static com.gartalor.fmscustomer.TestSupport.started;
import static com.gartalor.fmscustomer.TestSupport.text;
import static com.gartalor.fmscustomer.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Each vehicle form books on the server and opens its confirm screen; the
 * confirm screens' coupon, cancel, confirm from the wallet and payment through the PayU stand-in.
 * Without a geocoder answer km is "0.0", so the fare is the base fare.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	static final String PICKUP = "MG Road, Bengaluru", DROP = "Koramangala, Bengaluru";
	/** Customer 2, whose wallet (100) covers no fare. */
	static final String PHONE2 = "9123456780", PASSWORD2 = "secret2";

	/** Logs in, picks the vehicle, Book now, fills every field (other vehicles' stay hidden), asks a helper. */
	static BookingForm form(String phone, String password, int vehicle, Class<? extends BookingForm> type) {
		return form(TestSupport.logIn(phone, password), vehicle, type);
	}

	static BookingForm form(MainActivity main, int vehicle, Class<? extends BookingForm> type) {
		main.findViewById(vehicle).performClick();
		main.findViewById(R.id.num_txt1).performClick();
		BookingForm form = open(type, started(main));
		type(form, R.id.form_pickup, PICKUP);
		type(form, R.id.form_drop, DROP);
		if (text(form, R.id.form_date).isEmpty()) { // no "time" extra (pet, refrigerated): the pickers
			form.findViewById(R.id.form_date).performClick();
			for (int picker = 0; picker < 2; picker++) { // date, then time
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		int[] fields = { R.id.form_goods, R.id.form_vehicle, R.id.form_watertype, R.id.form_qty, R.id.form_petname };
		String[] values = { "Furniture", "Swift KA-01", "Drinking water", "2", "Bruno" };
		for (int i = 0; i < fields.length; i++) {
			type(form, fields[i], values[i]);
		}
		((CheckBox) form.findViewById(R.id.form_helper)).setChecked(true);
		return form;
	}

	/** Books the vehicle through its form and opens the confirm screen the form starts. */
	static <T extends Activity> T book(String phone, String password, int vehicle,
			Class<? extends BookingForm> type, Class<T> confirm) {
		BookingForm form = form(phone, password, vehicle, type);
		form.findViewById(R.id.form_book).performClick();
		return open(confirm, started(form));
	}

	/** The confirm screen shows the booking: drop, date, the vehicle's own field, fare, wallet, due. */
	static void confirms(int vehicle, Class<? extends BookingForm> type, Class<? extends Activity> confirm,
			String own, String fare) {
		Activity screen = book(TestSupport.PHONE, TestSupport.PASSWORD, vehicle, type, confirm);
		assertEquals(DROP, text(screen, R.id.textView2));
		assertTrue(text(screen, R.id.textView5).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals(own, text(screen, R.id.textView3));
		assertEquals(fare, text(screen, R.id.fare));
		String wallet = screen.getSharedPreferences("myPrefsnew", 0).getString("wallet", null);
		assertEquals(wallet, text(screen, R.id.wallet_balance));
		float due = Float.parseFloat(fare) - Float.parseFloat(wallet);
		assertEquals(String.valueOf(Math.max(due, 0f)), text(screen, R.id.due_amount));
		if (own.equals("Furniture")) { // the goods screens
			assertEquals("No", text(screen, R.id.Packaging));
			assertEquals("Yes", text(screen, R.id.helper));
		}
		if (confirm != Placeorderwater.class) {
			assertEquals(PICKUP, text(screen, R.id.textView1));
			assertEquals("0.0", text(screen, R.id.textView4));
		}
	}

	@Test
	public void miniTruckConfirmsOnPlaceOrder() {
		confirms(R.id.minitruck, Minitruck.class, PlaceOrder.class, "Furniture", "450");
	}

	@Test
	public void fourteenFootTruckConfirmsOnPlaceOrderForteenFit() {
		confirms(R.id.forteen_seventeen, ForteenFit.class, PlaceOrderForteenFit.class, "Furniture", "800");
	}

	@Test
	public void seventeenFootTruckConfirmsOnPlaceorderseven() {
		confirms(R.id.seventeen, Seventeen_fit.class, Placeorderseven.class, "Furniture", "1050");
	}

	@Test
	public void waterTankerConfirmsOnPlaceorderwater() {
		confirms(R.id.water, SpinnerExample.class, Placeorderwater.class, "Drinking water", "500");
	}

	@Test
	public void towTruckConfirmsOnPlaceordertow() {
		confirms(R.id.towtruck, Tow_truck.class, Placeordertow.class, "Swift KA-01", "700");
	}

	@Test
	public void petTruckConfirmsOnTheGenericPlaceOrder() {
		confirms(R.id.pet, Pet_Truck.class, com.beltanor.PlaceOrder.class, "Furniture", "1100");
	}

	@Test
	public void refrigeratedTruckConfirmsOnTheGenericPlaceOrder() {
		confirms(R.id.refrigerator, Refrigrated_truck.class, com.beltanor.PlaceOrder.class, "Furniture", "1250");
	}

	/** A wallet balance with decimals opens each confirm screen the forms reach. */
	@Test
	public void aWalletBalanceWithDecimalsOpensEachConfirmScreen() {
		int[] vehicles = { R.id.minitruck, R.id.forteen_seventeen, R.id.seventeen, R.id.water, R.id.towtruck, R.id.pet };
		List<Class<? extends BookingForm>> forms = List.of(Minitruck.class, ForteenFit.class, Seventeen_fit.class,
				SpinnerExample.class, Tow_truck.class, Pet_Truck.class);
		List<Class<? extends Activity>> screens = List.of(PlaceOrder.class, PlaceOrderForteenFit.class,
				Placeorderseven.class, Placeorderwater.class, Placeordertow.class, com.beltanor.PlaceOrder.class);
		MainActivity main = TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
		TestSupport.prefs().edit().putString("wallet", "150.5").commit();
		for (int i = 0; i < vehicles.length; i++) {
			BookingForm form = form(main, vehicles[i], forms.get(i));
			form.findViewById(R.id.form_book).performClick();
			assertEquals("150.5", text(open(screens.get(i), started(form)), R.id.wallet_balance));
		}
	}

	/** On a platform that refuses world-readable preferences, sign-up and a confirm screen still open. */
	@Test
	public void signUpAndConfirmScreensOpenWhereWorldReadablePreferencesAreRefused() {
		TestSupport.app().getApplicationInfo().targetSdkVersion = 24;
		Robolectric.buildActivity(SignUp.class).setup();
		Robolectric.buildActivity(com.beltanor.SignUp.class).setup();
		confirms(R.id.minitruck, Minitruck.class, PlaceOrder.class, "Furniture", "450");
	}

	/** A blank pickup, drop or goods field is marked and nothing is sent (no progress dialog, no screen). */
	@Test
	public void anEmptyPickupDropOrGoodsFieldIsRefusedOnTheField() {
		BookingForm form = form(TestSupport.PHONE, TestSupport.PASSWORD, R.id.minitruck, Minitruck.class);
		Dialog shown = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.form_pickup, R.id.form_drop, R.id.form_goods }) {
			String value = text(form, id);
			type(form, id, " ");
			form.findViewById(R.id.form_book).performClick();
			assertEquals(form.getString(R.string.form_required), ((TextView) form.findViewById(id)).getError());
			type(form, id, value);
		}
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** Clicks the screen's button and returns the toast its server call ends with. */
	static String toastAfter(Activity screen, int button) {
		int count = ShadowToast.shownToastCount();
		screen.findViewById(button).performClick();
		await(() -> ShadowToast.shownToastCount() > count);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A coupon lowers the fare and the due amount (customer 2's wallet of 100 does not cover it). */
	@Test
	public void aValidCouponLowersTheAmountDue() {
		Activity screen = book(PHONE2, PASSWORD2, R.id.forteen_seventeen, ForteenFit.class, PlaceOrderForteenFit.class);
		float wallet = Float.parseFloat(text(screen, R.id.wallet_balance));
		assertEquals(String.valueOf(800 - wallet), text(screen, R.id.due_amount));
		type(screen, R.id.coupon, "SAVE10");
		assertEquals("Coupon Is Valid Discount :80", toastAfter(screen, R.id.couponbutton));
		assertEquals("720", text(screen, R.id.fare));
		assertEquals(String.valueOf(720 - wallet), text(screen, R.id.due_amount));
		assertEquals(View.GONE, screen.findViewById(R.id.couponbutton).getVisibility());
		assertFalse(screen.findViewById(R.id.coupon).isEnabled());
	}

	@Test
	public void anUnknownCouponIsRefusedAndTheFareStays() {
		Activity screen = book(TestSupport.PHONE, TestSupport.PASSWORD, R.id.towtruck, Tow_truck.class, Placeordertow.class);
		type(screen, R.id.coupon, "NOSUCHCODE");
		assertEquals("Invalid Coupon Code", toastAfter(screen, R.id.couponbutton));
		assertEquals("700", text(screen, R.id.fare));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.couponbutton).getVisibility());
	}

	@Test
	public void cancelCancelsTheBooking() {
		Activity screen = book(TestSupport.PHONE, TestSupport.PASSWORD, R.id.water, SpinnerExample.class, Placeorderwater.class);
		assertEquals("Booking Canceled", toastAfter(screen, R.id.cancel_action));
		assertTrue(screen.isFinishing());
	}

	/** The wallet covers the fare: the booking is confirmed, paid from the wallet, the new balance kept. */
	@Test
	public void confirmWhenTheWalletCoversTheFarePaysFromTheWallet() {
		Activity screen = book(TestSupport.PHONE, TestSupport.PASSWORD, R.id.minitruck, Minitruck.class, PlaceOrder.class);
		int left = Integer.parseInt(text(screen, R.id.wallet_balance)) - 450;
		assertEquals("Booking Successfull !!", toastAfter(screen, R.id.conform));
		assertEquals(String.valueOf(left), screen.getSharedPreferences("myPrefsnew", 0).getString("wallet", null));
		assertTrue(screen.isFinishing());
	}

	/**
	 * The wallet does not cover the fare: SpacialMidiator starts one payment of the due amount, which
	 * the PayU stand-in answers unpaid. Both packages' copies (each had the swapped session branches).
	 */
	static void pays(int vehicle, Class<? extends BookingForm> type, Class<? extends Activity> confirm,
			Class<? extends Activity> midiator, Class<? extends Activity> result) {
		Activity screen = book(PHONE2, PASSWORD2, vehicle, type, confirm);
		String due = text(screen, R.id.due_amount);
		screen.findViewById(R.id.conform).performClick();
		Activity payer = open(midiator, started(screen));
		Intent payment = started(payer);
		assertNull(shadowOf(payer).getNextStartedActivity());
		assertEquals(due, payment.getStringExtra("amount"));
		assertEquals("Payment failed", text(open(result, payment), R.id.status));
	}

	@Test
	public void anUnpaidPaymentEndsOnPaymentFailed() {
		pays(R.id.seventeen, Seventeen_fit.class, Placeorderseven.class, SpacialMidiator.class, paymentSuccess.class);
	}

	@Test
	public void anUnpaidPaymentEndsOnPaymentFailedInComBeltanor() {
		pays(R.id.refrigerator, Refrigrated_truck.class, com.beltanor.PlaceOrder.class,
				com.beltanor.SpacialMidiator.class, com.beltanor.paymentSuccess.class);
	}
}
