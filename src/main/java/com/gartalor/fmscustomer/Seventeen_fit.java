package com.gartalor.fmscustomer;

import android.content.Intent;

/** 17 ft truck booking form; confirms on Placeorderseven. */
public class Seventeen_fit extends BookingForm {
	String vehicleType() {
		return "17fttruck";
	}

	String title() {
		return "Seventeen ft";
	}

	Intent confirm() {
		return goods(Placeorderseven.class).putExtra("id", bookingId);
	}
}
