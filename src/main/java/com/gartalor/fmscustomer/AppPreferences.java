/*
 * Static helpers that save and read a latitude, a longitude and an address as strings in one
 * private shared-preferences file. Each call reopens the file by name, and each setter writes with
 * commit, which saves before it returns. Unset coordinates read back as "0.0" and an unset address
 * as an empty string.
 */
package com.gartalor.fmscustomer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the saved location and address in shared preferences.
 */
public class AppPreferences {

	/**
	 * The name of the file that every method opens; changing it leaves previously saved values
	 * behind in the old file.
	 */
	public static final String SHIPPERAPPPREFERENCES = "gotitcustomerapp";
	public static final String LATITUDE = "lata";
	public static final String LONGITUDE = "lnga";
	public static final String ADDRESS = "addressa";

	public static void setLatitude(Context context, String lat) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LATITUDE, lat);
		editor.commit();
	}

	public static void setLongitude(Context context, String lng) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(LONGITUDE, lng);
		editor.commit();
	}

	public static String getLatitude(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		// Coordinates are kept as text, so a caller that parses them gets 0.0 when nothing was
		// stored.
		return preferences.getString(LATITUDE, "0.0");
	}

	public static String getLongitude(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(LONGITUDE, "0.0");
	}

	
	public static void setAddress(Context context, String Address) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ADDRESS, Address);
		editor.commit();
	}

	public static String getAddress(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHIPPERAPPPREFERENCES, Context.MODE_PRIVATE);
		return preferences.getString(ADDRESS, "");
	}
}
