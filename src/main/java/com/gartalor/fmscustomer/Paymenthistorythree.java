package com.gartalor.fmscustomer;

/** The stored bookings with status "2" (Completed). */
public class Paymenthistorythree extends Paymenthistoryone {

	@Override
	protected String status() {
		return "2";
	}

	@Override
	protected String title() {
		return "Completed";
	}
}
