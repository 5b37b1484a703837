/*
 * Drives the sign-up, log-in, forgotten-password and logout screens under Robolectric. For each
 * one it checks what is left behind: the name on the main screen, the "wallet" and "id"
 * preferences, the UserSessionManager details, the login and booking tables, and the toast or
 * field error shown on refusal. Each test builds its activities fresh and follows the Intent that
 * one screen starts into the next through TestSupport's open and started. Refusal paths end by
 * asserting that no further activity was started.
 */
package com.gartalor.fmscustomer;

import static com.gartalor.fmscustomer.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.beltanor.Forgot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up, log in, forgotten password, logout. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

	@Test
	public void signUpSignsTheNewCustomerIn() {
		// A fresh number rather than PHONE, which the refusal test shows sign-up rejects as
		// already existing.
		String phone = newPhone();
		MainActivity main = signUp(phone, "newpass1");

		assertEquals("Ravi Kumar", text(main, R.id.user));
		// A new customer's wallet is stored as the text "0" in the preferences.
		assertEquals("0", prefs().getString("wallet", null));
		// The session's "name" entry holds the phone number, not the display name shown on the
		// main screen.
		assertEquals(phone, new UserSessionManager(app()).getUserDetails().get("name"));
	}

	/** A name in any script reaches the server and comes back whole, after sign-up and log-in. */
	@Test
	public void aNameInAnyScriptComesBackWhole() {
		// The Unicode escapes give the name non-ASCII characters, so the test checks that encoding
		// survives both the sign-up and the log-in round trip.
		String phone = newPhone(), name = "Ravi K\u00fcmar \u0cb0\u0cb5\u0cbf";
		SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		fillSignUp(signUp, name, "ravi@example.com", phone, "newpass1");
		signUp.findViewById(R.id.button1).performClick();
		assertEquals(name, text(open(MainActivity.class, started(signUp)), R.id.user));

		// Logging out and deleting login.db means the name checked after logIn cannot come from
		// the database file written at sign-up.
		new UserSessionManager(app()).logoutUser();
		app().deleteDatabase("login.db");
		assertEquals(name, text(logIn(phone, "newpass1"), R.id.user));
	}

	@Test
	public void signUpRefusesExistingNumberAndEmptyNameOrEmail() {
		SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
		View register = signUp.findViewById(R.id.button1);
		// PHONE is already registered, so this first click is refused with a toast, not a field
		// error.
		fillSignUp(signUp, "Asha", "asha@example.com", PHONE, "secret1");
		assertEquals("Already Exist", toastAfter(register));

		// The fields are fixed one at a time so each click reaches the next check: name first,
		// then email, then the phone, which has only nine digits here.
		type(signUp, R.id.editText1, "");
		register.performClick();
		assertEquals("name cannot be empty", ((EditText) signUp.findViewById(R.id.editText1)).getError());
		type(signUp, R.id.editText1, "Asha");
		type(signUp, R.id.editText2, "");
		register.performClick();
		assertEquals("email cannot be empty", ((EditText) signUp.findViewById(R.id.editText2)).getError());
		type(signUp, R.id.editText3, "987654321");
		register.performClick();
		assertEquals("Contact Number Should Be 10 Digit Long", ((EditText) signUp.findViewById(R.id.editText3)).getError());
		// None of the refusals above may start another screen.
		assertNull(shadowOf(signUp).getNextStartedActivity());

		// The com.beltanor copy of SignUp is checked too: it refuses the nine-digit number on the
		// field and, once the number is valid, refuses a second password (editText5) that differs
		// from the first with a toast.
		com.beltanor.SignUp other = Robolectric.buildActivity(com.beltanor.SignUp.class).setup().get();
		fillSignUp(other, "Asha", "asha@example.com", "987654321", "secret1");
		other.findViewById(R.id.button1).performClick();
		assertEquals("Contect Number Should Be 10 Digit Long", ((EditText) other.findViewById(R.id.editText3)).getError());
		type(other, R.id.editText3, newPhone());
		type(other, R.id.editText5, "secret2");
		assertEquals("Password Are not match", toastAfter(other.findViewById(R.id.button1)));
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void logInStoresCustomerAndSessionSoLoginSkipsTheForm() {
		MainActivity main = logIn(PHONE, PASSWORD);

		assertEquals("Asha Rao", text(main, R.id.user));
		assertEquals("1", prefs().getString("id", null));
		Integer.parseInt(prefs().getString("wallet", null)); // the server's balance, which other tests spend
		// A Login built after a successful log-in forwards straight to MainActivity because the
		// session is kept.
		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(MainActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logInRefusesWrongPasswordAndShortNumber() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.editText1, PHONE);
		type(login, R.id.editText2, "wrongpass");
		assertEquals("Invalid Login And Password", toastAfter(login.findViewById(R.id.button1)));

		// An eight-digit number is refused on the field itself, so no toast is awaited and no
		// screen starts.
		type(login, R.id.editText1, "98765432");
		login.findViewById(R.id.button1).performClick();
		assertEquals("Contect Number Should Be 10 Digit Long",
				((EditText) login.findViewById(R.id.editText1)).getError());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotSendsMessageAndReturnsToLogin() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// textView6 on the login screen is the link that opens Forgot.
		login.findViewById(R.id.textView6).performClick();
		Forgot forgot = open(Forgot.class, shadowOf(login).getNextStartedActivity());
		type(forgot, R.id.editText1, PHONE);

		// A registered number gets the message toast, and Forgot then hands back to Login.
		assertEquals("Check Your Message !!", toastAfter(forgot.findViewById(R.id.button1)));
		assertEquals(Login.class.getName(), started(forgot).getComponent().getClassName());
	}

	@Test
	public void forgotRefusesUnknownNumber() {
		Forgot forgot = Robolectric.buildActivity(Forgot.class).setup().get();
		// An unregistered number gets a toast and Forgot starts nothing.
		type(forgot, R.id.editText1, "1000000001");

		assertEquals("Mobile Number Not Rugistered", toastAfter(forgot.findViewById(R.id.button1)));
		assertNull(shadowOf(forgot).getNextStartedActivity());
	}

	@Test
	public void logoutClearsCustomerBookingsAndSession() {
		MainActivity main = logIn(PHONE, PASSWORD);
		// Opening Booking History fills the booking table first, so the zero count after logout
		// shows that the table was emptied.
		drawer(main, R.id.sent_mail);
		started(main);
		assertTrue(new DBHandler(app()).getCityCount() > 0);

		// Resetting toasts makes sure the awaited text is the logout toast and not one left over
		// from log-in.
		ShadowToast.reset();
		drawer(main, R.id.change);
		assertEquals("Logout success", await(ShadowToast::getTextOfLatestToast));
		assertTrue(main.isFinishing());
		// Logout empties both tables, and a fresh Login then shows its form instead of forwarding
		// to MainActivity.
		assertEquals(0, new LoginDBHandler(app()).getLoginCount());
		assertEquals(0, new DBHandler(app()).getCityCount());
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(login.findViewById(R.id.button1).isShown());
	}
}
