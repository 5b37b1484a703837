package com.gartalor.fmscustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/**
 * Helpers for tests that run the app's screens against the back-end stand-in
 * (started by stubs/server/serve.sh).
 */
final class TestSupport {

	static final String PHONE = "9876543210";
	static final String PASSWORD = "secret1";

	private TestSupport() {
	}

	/** Runs the main looper while the app's AsyncTasks talk to the server, until a value comes. */
	static <T> T await(Supplier<T> value) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = value.get();
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
		return null;
	}

	/** The next activity that the given one started, waiting for it. */
	static Intent started(Activity activity) {
		return await(() -> shadowOf(activity).getNextStartedActivity());
	}

	/** The next activity started from the application context (services, NEW_TASK). */
	static Intent startedByApp() {
		return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Logs in through the Login screen and opens the MainActivity it starts. */
	static MainActivity logIn(String phone, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.editText1, phone);
		type(login, R.id.editText2, password);
		login.findViewById(R.id.button1).performClick();
		Intent main = started(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A number no other test has signed up. */
	static String newPhone() {
		return String.format("9%09d", System.nanoTime() % 1000000000L);
	}

	/** Clicks the view and returns the toast the screen then shows. */
	static String toastAfter(View view) {
		ShadowToast.reset();
		view.performClick();
		return await(ShadowToast::getTextOfLatestToast);
	}

	static void fillSignUp(Activity signUp, String name, String email, String phone, String pass) {
		type(signUp, R.id.editText1, name);
		type(signUp, R.id.editText2, email);
		type(signUp, R.id.editText3, phone);
		type(signUp, R.id.editText4, pass);
		type(signUp, R.id.editText5, pass);
	}

	/** Signs a new customer up from Login's "join" and opens the MainActivity SignUp starts. */
	static MainActivity signUp(String phone, String pass) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.textView8).performClick();
		SignUp signUp = open(SignUp.class, shadowOf(login).getNextStartedActivity());
		fillSignUp(signUp, "Ravi Kumar", "ravi@example.com", phone, pass);
		signUp.findViewById(R.id.button1).performClick();
		return open(MainActivity.class, started(signUp));
	}

	/** Picks a drawer item of MainActivity as the user does. */
	static void drawer(MainActivity main, int item) {
		((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
	}
}
