package com.gartalor.fmscustomer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Booking history: the bookings stored in booklist.db (filled by MainActivity's Load task), one
 * CityAdapter row each. Paymenthistorytwo/three/four show the same list for one status only.
 */
public class Paymenthistoryone extends Activity {
	TextView heading;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymenthistory);
		heading = (TextView) findViewById(R.id.heading);
		heading.setText(title());
		list = (ListView) findViewById(R.id.bookinglist);
	}

	/**
	 * Reloaded on every return to the screen, so a row changed meanwhile (e.g. after Feedback)
	 * shows its new state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<City> bookings = new ArrayList<City>();
		for (City city : new DBHandler(this).getAllCity()) {
			if (status() == null || status().equals(city.getStatus())) {
				bookings.add(city);
			}
		}
		list.setAdapter(new CityAdapter(this, bookings));
	}

	/** The status of the bookings shown; null shows them all. */
	protected String status() {
		return null;
	}

	protected String title() {
		return "Booking History";
	}
}
