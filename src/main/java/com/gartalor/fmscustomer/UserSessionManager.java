package com.gartalor.fmscustomer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in customer's phone number and password in shared preferences.
 */
public class UserSessionManager {

	static final String PREFER_NAME = "UserSession";
	public static final String KEY_NAME = "name";
	public static final String KEY_PASSWORD = "password";

	SharedPreferences pref;

	public UserSessionManager(Context context) {
		pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
	}

	public void createUserLoginSession(String name, String password) {
		pref.edit().putString(KEY_NAME, name).putString(KEY_PASSWORD, password).commit();
	}

	/**
	 * Tells whether a session is saved; the callers start Login themselves when it is not.
	 */
	public boolean checkLogin() {
		return pref.getString(KEY_NAME, null) != null;
	}

	/**
	 * Both values are null when no session is saved.
	 */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
		return user;
	}

	public void logoutUser() {
		pref.edit().clear().commit();
	}
}
