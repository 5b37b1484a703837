package com.gartalor.fmscustomer;

import android.content.Intent;

/** Mini truck booking form; confirms on PlaceOrder. */
public class Minitruck extends BookingForm {
	String vehicleType() {
		return "mini_truck";
	}

	String title() {
		return "Mini truck";
	}

	Intent confirm() {
		return named(PlaceOrder.class);
	}
}
