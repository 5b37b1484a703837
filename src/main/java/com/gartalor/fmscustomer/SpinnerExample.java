package com.gartalor.fmscustomer;

import android.content.Intent;

/** Water tanker booking form (water type, brand, quantity, cartons); confirms on Placeorderwater. */
public class SpinnerExample extends BookingForm {
	String vehicleType() {
		return "watertank";
	}

	String title() {
		return "Water tank";
	}

	int[] groups() {
		return new int[] { R.id.form_watergroup };
	}

	/** The brand goes on only when typed: Placeorderwater hides its row when the extra is absent. */
	Intent confirm() {
		Intent intent = common(Placeorderwater.class).putExtra("id", bookingId)
				.putExtra("watertype", text(R.id.form_watertype)).putExtra("qty", text(R.id.form_qty))
				.putExtra("cartoons", text(R.id.form_cartons));
		return text(R.id.form_brand).isEmpty() ? intent : intent.putExtra("brand", text(R.id.form_brand));
	}
}
