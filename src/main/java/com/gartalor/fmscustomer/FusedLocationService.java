package com.gartalor.fmscustomer;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * Follows the current location through the platform LocationManager and writes its latitude,
 * longitude and address to AppPreferences, where the screens read them.
 */
public class FusedLocationService implements LocationListener {

	Context context;
	Geocoder geocoder;

	public FusedLocationService(Context context) {
		this.context = context;
		geocoder = new Geocoder(context, Locale.ENGLISH);
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
			try {
				locationManager.requestLocationUpdates(provider, 20000, 0, this);
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null) {
					onLocationChanged(last);
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// No location permission, or no such provider on this device.
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		AppPreferences.setLatitude(context, String.valueOf(location.getLatitude()));
		AppPreferences.setLongitude(context, String.valueOf(location.getLongitude()));
		try {
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
					sb.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
				}
				AppPreferences.setAddress(context, sb.toString());
			}
		} catch (Exception e) {
			// The address stays as it was when the geocoder has none.
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
