package com.gartalor.fmscustomer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether a WIFI or MOBILE network is connected, as the screens' haveNetworkConnection do.
 */
public class NetworkUtils {

	Context context;

	public NetworkUtils(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo ni : cm.getAllNetworkInfo()) {
			if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
					&& ni.isConnected()) {
				return true;
			}
		}
		return false;
	}
}
