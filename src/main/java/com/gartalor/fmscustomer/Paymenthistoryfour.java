package com.gartalor.fmscustomer;

/** The stored bookings with status "98" (Cancelled). */
public class Paymenthistoryfour extends Paymenthistoryone {

	@Override
	protected String status() {
		return "98";
	}

	@Override
	protected String title() {
		return "Cancelled";
	}
}
