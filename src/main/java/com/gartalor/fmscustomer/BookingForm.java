/*
 * Turns one filled form into a server booking and opens the matching confirm screen. onCreate
 * shows the groups from groups(), reads the customer from login.db, and wires the date field and
 * the book button. A click checks the required fields of the shown groups and builds one JSON
 * object, where fields of hidden groups send "" and 0. Book then geocodes pickup and drop off the
 * UI thread, PUTs the object inside a one-element array, and stores booking_id, fare and km from
 * the reply in this activity's fields. Only a "200" status reads the wallet and calls confirm(),
 * so common, goods and named run after those fields are set.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common part of the seven vehicle booking forms: pickup, drop, date and time, the vehicle's
 * own fields (layout groups the subclass shows), the createbooking call and the hand-on to the
 * confirm screen. Not registered: each subclass is the activity.
 */
public abstract class BookingForm extends Activity {
	/** Filled from the login row, the reply and "myPrefsnew" for the confirm screen's extras. */
	String mobile, name, email, bookingId, fare, km, wallet;
	/** Fields that must not be empty while their group is shown. */
	static final int[] REQUIRED = { R.id.form_pickup, R.id.form_drop, R.id.form_date,
			R.id.form_goods, R.id.form_vehicle, R.id.form_watertype, R.id.form_qty,
			R.id.form_petname };
	/** Finds the coordinates of pickup and drop. */
	Geocoder geocoder;
	/**
	 * Both the "book now" stamp and a picked date are written in this pattern, with minutes and a
	 * 24-hour clock, and bookingtime sends that text unchanged.
	 */
	final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

	/** vehicle_type code sent to createbooking. */
	abstract String vehicleType();

	/**
	 * Put into form_title by onCreate.
	 */
	abstract String title();

	/** The confirm screen's intent with exactly the extras it reads. */
	abstract Intent confirm();

	/** Layout groups shown besides pickup, drop and date. */
	int[] groups() {
		// A subclass that does not override this shows only the goods group, and every field
		// outside a shown group is skipped by the REQUIRED check.
		return new int[] { R.id.form_goodsgroup };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookingform);
		geocoder = new Geocoder(this, Locale.ENGLISH);
		((TextView) findViewById(R.id.form_title)).setText(title());
		// The visibility set here is what shown() reads later, so this loop decides which fields
		// are checked, sent and passed to the confirm screen.
		for (int group : groups()) {
			findViewById(group).setVisibility(View.VISIBLE);
		}
		// If the query throws or finds no row, mobile, name and email stay null for the request
		// and the confirm extras.
		SQLiteDatabase db = openOrCreateDatabase("login.db", MODE_PRIVATE, null);
		try {
			Cursor cur = db.rawQuery("Select * FROM login", null);
			if (cur.moveToFirst()) {
				mobile = cur.getString(cur.getColumnIndex("customer_number"));
				name = cur.getString(cur.getColumnIndex("customer_name"));
				email = cur.getString(cur.getColumnIndex("customer_email"));
			}
			cur.close();
		} catch (Exception e) {
			// no login table yet: the server refuses the booking
		}
		// Runs whether or not the query succeeded, so the database is closed on both paths.
		db.close();

		Bundle extras = getIntent().getExtras();
		final TextView date = (TextView) findViewById(R.id.form_date);
		// A caller may pass the current address as "yourlocation" to prefill pickup.
		if (extras != null && extras.get("yourlocation") != null) {
			((TextView) findViewById(R.id.form_pickup)).setText((String) extras.get("yourlocation"));
		}
		// Only the presence of "time" matters here; its value is never read.
		if (extras != null && extras.get("time") != null) {
			// book now: the date is now and cannot be changed
			date.setText(format.format(new Date()));
		} else {
			date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The calendar starts at the current moment, so both pickers open on it, and
					// the same instance carries the chosen day into the time step.
					final Calendar c = Calendar.getInstance();
					new DatePickerDialog(BookingForm.this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker picker, int year, int month, int day) {
							// DatePicker gives a zero-based month, which is the form Calendar.set
							// takes.
							c.set(year, month, day);
							new TimePickerDialog(BookingForm.this, new TimePickerDialog.OnTimeSetListener() {
								@Override
								public void onTimeSet(TimePicker clock, int hour, int minute) {
									c.set(Calendar.HOUR_OF_DAY, hour);
									c.set(Calendar.MINUTE, minute);
									date.setText(format.format(c.getTime()));
									// Clears the "required" error the book button may have left on
									// the date field.
									date.setError(null);
								}
							}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
		}

		findViewById(R.id.form_book).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops at the first empty field that is shown, so each click flags one field; an
				// empty drop with a filled pickup marks form_drop and sends nothing.
				for (int id : REQUIRED) {
					TextView field = (TextView) findViewById(id);
					if (shown(id) && field.getText().toString().trim().equals("")) {
						field.setError(getString(R.string.form_required));
						return;
					}
				}
				if (!new NetworkUtils(BookingForm.this).isConnectingToInternet()) {
					Toast.makeText(BookingForm.this, "No internet connection", Toast.LENGTH_LONG).show();
					return;
				}
				JSONObject booking = new JSONObject();
				try {
					booking.put("customer_number", mobile);
					// Falls back to "" when no id is stored.
					booking.put("customer_id", getSharedPreferences("myPrefsnew", MODE_PRIVATE).getString("id", ""));
					booking.put("vehicle_type", vehicleType());
					booking.put("pickup_location", text(R.id.form_pickup));
					booking.put("dropoff_location", text(R.id.form_drop));
					booking.put("bookingtime", text(R.id.form_date));
					booking.put("goods_type", text(R.id.form_goods));
					// Unchecked or hidden check boxes send "0", checked ones send "1", both as
					// strings.
					booking.put("packaging", String.valueOf(checked(R.id.form_packaging)));
					booking.put("one_helper", String.valueOf(checked(R.id.form_helper)));
					booking.put("watertype", text(R.id.form_watertype));
					booking.put("brand", text(R.id.form_brand));
					booking.put("qty", text(R.id.form_qty));
					booking.put("carton", text(R.id.form_cartons));
					booking.put("vehicle", text(R.id.form_vehicle));
					booking.put("petname", text(R.id.form_petname));
					booking.put("breed", text(R.id.form_breed));
					booking.put("age", text(R.id.form_age));
					booking.put("clinicaldisease", text(R.id.form_disease));
					booking.put("veccination", text(R.id.form_vaccination));
				} catch (JSONException e) {
				}
				// The object is completed with coordinates inside Book, off the UI thread.
				new Book().execute(booking);
			}
		});
	}

	/** Whether the field's group is shown: the fields of other vehicles count as "" and 0. */
	boolean shown(int id) {
		// Only the direct parent is checked, so each field must sit directly inside its group view
		// for hiding the group to exclude it.
		return ((View) findViewById(id).getParent()).getVisibility() == View.VISIBLE;
	}

	String text(int id) {
		return shown(id) ? ((TextView) findViewById(id)).getText().toString() : "";
	}

	int checked(int id) {
		return shown(id) && ((CheckBox) findViewById(id)).isChecked() ? 1 : 0;
	}

	/** wallet_balance, placesd, txtDate, fare: read by every confirm screen. */
	Intent common(Class<?> screen) {
		// fare and wallet are set only after a "200" reply, so this is meaningful only from
		// confirm() in onPostExecute.
		return new Intent(this, screen).putExtra("wallet_balance", wallet)
				.putExtra("placesd", text(R.id.form_drop)).putExtra("txtDate", text(R.id.form_date))
				.putExtra("fare", fare);
	}

	/** The goods screens (PlaceOrder, PlaceOrderForteenFit, Placeorderseven, com.beltanor.PlaceOrder). */
	Intent goods(Class<?> screen) {
		// Unlike the request, packaging and Helper go on as ints, 1 or 0.
		return common(screen).putExtra("booking_id", bookingId).putExtra("places", text(R.id.form_pickup))
				.putExtra("km", km).putExtra("goods", text(R.id.form_goods))
				.putExtra("packaging", checked(R.id.form_packaging)).putExtra("Helper", checked(R.id.form_helper));
	}

	/** The goods screens that also read name and email (PlaceOrder in both packages). */
	Intent named(Class<?> screen) {
		// Adds the customer's name and email, read from login.db in onCreate.
		return goods(screen).putExtra("name", name).putExtra("email", email);
	}

	/**
	 * Latitude and longitude of the first match, "" when none or on error. From API 33 on the
	 * listener form is used (the blocking one is deprecated there and waits on the same answer).
	 */
	String[] locate(String place) {
		// Stays "" and "" when nothing is found or the lookup fails, and Book sends those empty
		// strings as coordinates.
		final String[] found = { "", "" };
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// The listener may answer on another thread, so this background thread blocks on
				// the latch until onGeocode or onError counts it down.
				final CountDownLatch done = new CountDownLatch(1);
				geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						first(addresses, found);
						done.countDown();
					}

					@Override
					public void onError(String message) {
						done.countDown();
					}
				});
				// On timeout await returns false and the result is ignored, so the caller gets
				// whatever found holds by then.
				done.await(30, TimeUnit.SECONDS);
			} else {
				// Below API 33 the blocking call returns the list directly.
				first(geocoder.getFromLocationName(place, 1), found);
			}
		} catch (Exception e) {
		}
		return found;
	}

	static void first(List<Address> addresses, String[] found) {
		// Uses only the first match, and leaves found untouched for a null or empty list.
		if (addresses != null && !addresses.isEmpty()) {
			found[0] = String.valueOf(addresses.get(0).getLatitude());
			found[1] = String.valueOf(addresses.get(0).getLongitude());
		}
	}

	/** Geocodes pickup and drop, then PUTs createbooking; on "200" opens the confirm screen. */
	public class Book extends AsyncTask<JSONObject, Void, Void> {
		/**
		 * Made in onPreExecute and dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog;
		/**
		 * Stays null unless the whole reply parses as JSON with a "status" key, which
		 * onPostExecute then treats as failure.
		 */
		String status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(BookingForm.this);
			progressDialog.setMessage("Please Wait...");
			// Not cancelable, so the form stays blocked for the whole request, up to two geocoder
			// waits included.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(JSONObject... bookings) {
			// Only the first object passed to execute is used.
			JSONObject booking = bookings[0];
			try {
				// Pickup and drop are looked up one after the other, each waiting up to 30 seconds
				// on API 33 and above.
				String[] pickup = locate(booking.getString("pickup_location"));
				String[] drop = locate(booking.getString("dropoff_location"));
				booking.put("pickup_lat", pickup[0]);
				booking.put("pickup_lng", pickup[1]);
				booking.put("drop_lat", drop[0]);
				booking.put("drop_lng", drop[1]);
			} catch (JSONException e) {
			}
			// The server receives an array holding the single booking object.
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(booking);

			StringBuilder sb = new StringBuilder();
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the base url resource followed by the createbooking path resource.
			HttpPut httpPut = new HttpPut(getString(R.string.url) + getString(R.string.createbooking));
			httpPut.addHeader("X-Apikey", "");
			try {
				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Stays null when execute throws; the reader below then fails, the outer catch
			// swallows it, and status stays null.
			InputStream is = null;
			try {
				HttpResponse httpResponse = httpClient.execute(httpPut, localContext);
				is = httpResponse.getEntity().getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				String line = null;
				// Each line is parsed on its own for "data", so booking_id, fare and km are found
				// only when one line holds the whole object.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						JSONObject data = new JSONObject(line).getJSONObject("data");
						bookingId = data.getString("booking_id");
						fare = data.getString("fare");
						km = data.getString("km");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				// The whole body is parsed again for status: a one-line reply such as
				// {"status":"200","data":{"booking_id":"5","fare":"300","km":"12"}} sets bookingId
				// "5", fare "300", km "12" and status "200".
				status = new JSONObject(sb.toString()).getString("status");
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss may throw if the window is already gone, and that is ignored.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			// Written with the literal first so a null status falls to "Try Again".
			if ("200".equals(status)) {
				// Read before confirm(), because common() puts wallet into the intent.
				wallet = getSharedPreferences("myPrefsnew", MODE_PRIVATE).getString("wallet", "0");
				startActivity(confirm());
				// Finishing the form means Back from the confirm screen does not return to it.
				finish();
			} else {
				Toast.makeText(BookingForm.this, "Try Again", Toast.LENGTH_LONG).show();
			}
		}
	}
}
