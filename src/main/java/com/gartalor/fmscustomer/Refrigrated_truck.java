package com.gartalor.fmscustomer;

import android.content.Intent;

/** Refrigerated truck booking form; confirms on com.beltanor.PlaceOrder. */
public class Refrigrated_truck extends BookingForm {
	String vehicleType() {
		return "refrigeratedtruck";
	}

	String title() {
		return "Refrigerated truck";
	}

	Intent confirm() {
		return named(com.beltanor.PlaceOrder.class);
	}
}
