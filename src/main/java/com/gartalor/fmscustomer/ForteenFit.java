package com.gartalor.fmscustomer;

import android.content.Intent;

/** 14 ft truck booking form; confirms on PlaceOrderForteenFit. */
public class ForteenFit extends BookingForm {
	String vehicleType() {
		return "14fttruck";
	}

	String title() {
		return "Forteen ft";
	}

	Intent confirm() {
		return goods(PlaceOrderForteenFit.class).putExtra("id", bookingId);
	}
}
