package com.gartalor.fmscustomer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's stand-in for MyApplication in tests: its networks carry no type names, while the
 * app's network checks count WIFI and MOBILE by name, so they get their names as on a device.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(ni, "mTypeName",
					ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		super.onCreate();
	}
}
