package com.gartalor.fmscustomer;

import android.content.Intent;

/** Tow truck booking form (the vehicle to tow); confirms on Placeordertow. */
public class Tow_truck extends BookingForm {
	String vehicleType() {
		return "towtruck";
	}

	String title() {
		return "Tow truck";
	}

	int[] groups() {
		return new int[] { R.id.form_towgroup };
	}

	Intent confirm() {
		return common(Placeordertow.class).putExtra("id", bookingId).putExtra("booking_id", bookingId)
				.putExtra("places", text(R.id.form_pickup)).putExtra("km", km)
				.putExtra("vehical", text(R.id.form_vehicle));
	}
}
