package com.gartalor.fmscustomer;

import android.content.Intent;

/** Pet truck booking form (goods and the pet's details); confirms on com.beltanor.PlaceOrder. */
public class Pet_Truck extends BookingForm {
	String vehicleType() {
		return "pettruck";
	}

	String title() {
		return "Pet truck";
	}

	int[] groups() {
		return new int[] { R.id.form_goodsgroup, R.id.form_petgroup };
	}

	Intent confirm() {
		return named(com.beltanor.PlaceOrder.class);
	}
}
