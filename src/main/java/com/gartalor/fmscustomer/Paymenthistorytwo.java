package com.gartalor.fmscustomer;

/** The stored bookings with status "1" (In Transit). */
public class Paymenthistorytwo extends Paymenthistoryone {

	@Override
	protected String status() {
		return "1";
	}

	@Override
	protected String title() {
		return "In Transit";
	}
}
