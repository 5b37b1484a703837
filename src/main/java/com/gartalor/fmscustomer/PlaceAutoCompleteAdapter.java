package com.gartalor.fmscustomer;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Adapter for place suggestions, each a PlaceAutocomplete. No screen fills it yet.
 */
public class PlaceAutoCompleteAdapter extends ArrayAdapter<PlaceAutoCompleteAdapter.PlaceAutocomplete> {

	public PlaceAutoCompleteAdapter(Context context, int resource, GoogleApiClient googleApiClient,
			LatLngBounds bounds, Object filter) {
		super(context, resource);
	}

	/**
	 * One place suggestion.
	 */
	public static class PlaceAutocomplete {
	}
}
