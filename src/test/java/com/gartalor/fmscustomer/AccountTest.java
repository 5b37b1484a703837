/*
 * Checks My Account, Update Profile and Change Password on real screens under Robolectric. Each
 * test signs up a new phone number, opens My Account from MainActivity's drawer, and reaches the
 * edit screens by clicking the list rows. TestSupport helpers such as signUp, drawer, open, type,
 * toastAfter and await drive the screens and wait on background work. The password test then logs
 * out and checks which password the next login accepts.
 */
package com.gartalor.fmscustomer;

import static com.gartalor.fmscustomer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My account, update profile, change password (always on a newly signed-up customer). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * JUnit builds a new instance per test, so every test gets its own phone number.
	 */
	String phone = newPhone();
	MainActivity main;
	ActivityController<Listview> account;

	/** Signs up a new customer and opens My Account from the drawer. */
	Listview openAccount() {
		main = signUp(phone, "oldpass1");
		drawer(main, R.id.starred);
		// The controller is kept so a test can pause and resume the screen later.
		account = Robolectric.buildActivity(Listview.class, started(main)).setup();
		return account.get();
	}

	/** Clicks a row of My Account's list and returns the intent it starts. */
	static Intent row(Listview account, int position) {
		ListView list = (ListView) account.findViewById(R.id.accountlist);
		// Uses the view from the adapter for that position, so the listener receives the same
		// position the screen's click handler checks.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Returns the intent the click started, or null if none was started.
		return shadowOf(account).getNextStartedActivity();
	}

	@Test
	public void myAccountShowsCustomerAndUpdateProfileChangesIt() {
		Listview shown = openAccount();
		assertEquals(phone, text(shown, R.id.number));
		assertEquals("Ravi Kumar", text(shown, R.id.name));
		assertEquals("ravi@example.com", text(shown, R.id.email));
		// A newly signed-up customer has no stored wallet, so the default "0" shows.
		assertEquals("Wallet Balance : 0", text(shown, R.id.wallet));
		ListView list = (ListView) shown.findViewById(R.id.accountlist);
		assertEquals("Update Profile", list.getAdapter().getItem(0));
		assertEquals("Change Password", list.getAdapter().getItem(1));

		Updateprofile update = open(Updateprofile.class, row(shown, 0));
		type(update, R.id.editText1, "Ravi K");
		type(update, R.id.city, "Mysuru");
		assertEquals("Successfully updated the profile.!!", toastAfter(update.findViewById(R.id.button)));
		assertTrue(update.isFinishing());
		// Pausing and resuming runs onResume, which reloads the login row saved by Updateprofile.
		account.pause().resume();
		assertEquals("Ravi K", text(shown, R.id.name));
		assertEquals("Mysuru", text(shown, R.id.city));
		// The email was not edited, so it must survive the update unchanged.
		assertEquals("ravi@example.com", text(shown, R.id.email));
	}

	@Test
	public void updateProfileRefusesEmptyName() {
		Updateprofile update = open(Updateprofile.class, row(openAccount(), 0));
		type(update, R.id.editText1, " ");
		update.findViewById(R.id.button).performClick();

		assertEquals("Please Fill User Name!!!", ((EditText) update.findViewById(R.id.editText1)).getError());
	}

	ChangePassword changePassword(String old, String now) {
		ChangePassword change = open(ChangePassword.class, row(openAccount(), 1));
		type(change, R.id.editText1, old);
		type(change, R.id.editText2, now);
		type(change, R.id.editText3, now);
		return change;
	}

	@Test
	public void changedPasswordIsTheOneTheNextLogInNeeds() {
		ChangePassword change = changePassword("oldpass1", "newpass2");
		assertEquals("Successfully updated the Password.!!", toastAfter(change.findViewById(R.id.confirm)));
		assertTrue(change.isFinishing());

		// Clearing earlier toasts lets await wait for the logout toast rather than return the
		// password one.
		ShadowToast.reset();
		drawer(main, R.id.change);
		assertEquals("Logout success", await(ShadowToast::getTextOfLatestToast));
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.editText1, phone);
		type(login, R.id.editText2, "oldpass1");
		// The old password must now be refused before the new one is tried.
		assertEquals("Invalid Login And Password", toastAfter(login.findViewById(R.id.button1)));
		assertEquals("Ravi Kumar", text(logIn(phone, "newpass2"), R.id.user));
	}

	@Test
	public void changePasswordWithWrongOldPasswordShowsError() {
		changePassword("wrongpw1", "newpass2").findViewById(R.id.confirm).performClick();

		// ProgressDialog is an AlertDialog too, so the wait skips it until the error dialog is the
		// latest one.
		AlertDialog dialog = await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
				? null : ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Mobile Number and Password are not match", shadowOf(dialog).getMessage().toString());
	}
}
