/*
 * Shows the details of one booking, chosen by the id in the launching intent. onCreate reads the
 * extras and the customer number stored in the local login table. When a Wi-Fi or mobile network
 * is connected it runs Load, whose background step PUTs that number to the booking-history
 * endpoint and copies the matching booking's fields into this activity's fields. onPostExecute
 * then hides sections by vehicle type and fills the text views. The track button forwards the id,
 * status and kilometres that Load stored.
 */
package com.beltanor;

import com.gartalor.fmscustomer.TrackTruck;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.apache.http.HttpEntity;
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
 * The String fields are written by Load on its background thread and read by onPostExecute on the
 * UI thread, which AsyncTask runs only after doInBackground returns.
 */
public class Details extends Activity {
	ImageButton back;
	LinearLayout driver_layout, pic, water, bran, qt, carto, goo, pack, help;
	TextView pickuplocation, dropofflocationa,breeda,feedbacka,petnamea,agea,clinicaldisease,bookingtimea,branda,watertypea,
	emaila, namea, cella, vehicletype, km, totala, goodstype, ratea, packaginga, one_helpera, discount_amounta, cartona,
	coupona, qtya, drivername;
	/**
	 * Each holds the raw string the server sent for the matched booking, or null until a match. id
	 * is reassigned for every booking scanned, so afterwards it holds the last id examined.
	 */
	String drop, age, breed, feedback, vehicleid, brand, bookingtime, petname, pickuptime, customerid,
			dropoff, rating, name, carton, coupon, veccination, cell, watertype, clinicaldiseasea, qty, discount_amount,
			packaging, one_helper, goods, rate, id, vehicle, mobile, email, pickup, kilo, total, dropofflocation,
			driver_details,status;
	

	Integer position;
	/**
	 * When present in the extras, text is shown as the driver name until onPostExecute replaces
	 * it.
	 */
	String text;

	/**
	 * idaa is the booking id searched for in the history reply and forwarded to TrackTruck.
	 */
	@SuppressWarnings("unused")
	String date, idaa;
	LoginDBHandler handlera;
	Button track;

	/**
	 * Views are looked up, and the customer number read, before Load starts, because Load's
	 * callbacks use both.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);

		pack = (LinearLayout) findViewById(R.id.a11);

		help = (LinearLayout) findViewById(R.id.a12);

		water = (LinearLayout) findViewById(R.id.a24);

		bran = (LinearLayout) findViewById(R.id.a23);

		qt = (LinearLayout) findViewById(R.id.a16);

		carto = (LinearLayout) findViewById(R.id.a14);

		goo = (LinearLayout) findViewById(R.id.a9);

		pic = (LinearLayout) findViewById(R.id.a1);
		
		driver_layout = (LinearLayout) findViewById(R.id.driver_layout);

		pickuplocation = (TextView) findViewById(R.id.pickuplocation);

		dropofflocationa = (TextView) findViewById(R.id.dropofflocationa);

		emaila = (TextView) findViewById(R.id.emaila);

		namea = (TextView) findViewById(R.id.namea);

		cella = (TextView) findViewById(R.id.cella);

		vehicletype = (TextView) findViewById(R.id.vehicletype);

		km = (TextView) findViewById(R.id.km);

		totala = (TextView) findViewById(R.id.totala);

		goodstype = (TextView) findViewById(R.id.goodstype);

		ratea = (TextView) findViewById(R.id.ratea);

		packaginga = (TextView) findViewById(R.id.packaginga);

		one_helpera = (TextView) findViewById(R.id.one_helpera);

		discount_amounta = (TextView) findViewById(R.id.discount_amounta);

		cartona = (TextView) findViewById(R.id.cartona);

		coupona = (TextView) findViewById(R.id.coupona);

		qtya = (TextView) findViewById(R.id.qtya);
		
		breeda= (TextView) findViewById(R.id.breeda);
		
		feedbacka= (TextView) findViewById(R.id.feedbacka);
		
		petnamea= (TextView) findViewById(R.id.petnamea);
		
		agea=(TextView) findViewById(R.id.agea);
		
		clinicaldisease=(TextView) findViewById(R.id.clinicaldisease);
		
		bookingtimea=(TextView) findViewById(R.id.bookingtimea);
		
		branda= (TextView) findViewById(R.id.branda);
		
		watertypea= (TextView) findViewById(R.id.watertypea);
		
		drivername= (TextView) findViewById(R.id.driver_name);

		back = (ImageButton) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With no extras idaa stays null, equalsIgnoreCase(null) is false for every booking,
		// vehicle stays null and onPostExecute shows Try Again.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			position = (Integer) extras.get("position");
			date = (String) extras.get("date");
			idaa = (String) extras.get("id");
			text = (String) extras.get("text");
			status=(String)extras.get("status");
		}
		
		
		
		if (text != null) {
			drivername.setText(text);
		}

		try {
			handlera = new LoginDBHandler(this);
			SQLiteDatabase db = openOrCreateDatabase("login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			db.setVersion(1);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);

			// Only the first row's customer_number is used. With an empty table getString throws,
			// the empty catch leaves mobile null, and JSONObject.put with a null value removes the
			// key, so the request body becomes [{}].
			final String MY_QUERY = "Select * FROM login";
			Cursor cur = db.rawQuery(MY_QUERY, null);
			cur.moveToNext();
			mobile = cur.getString(cur.getColumnIndex("customer_number"));
			cur.close();
			db.close(); // Closing database connection
		} catch (Exception ex) {
		}

		track = (Button) findViewById(R.id.track);
		// Offline, Load never runs and every field stays null; onResume repeats the warning but
		// does not retry.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
		} else {
			Load load = new Load();
			load.execute();
		}

		track.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				if(!haveNetworkConnection())
				{
					Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
				
				}
				
		
					else{
						
					// status and kilo are the matched booking's values after a successful load;
					// otherwise status is the one from the extras and kilo is null.
					Intent inta = new Intent(Details.this, TrackTruck.class);
					inta.putExtra("id", idaa);
					inta.putExtra("status", status);
					inta.putExtra("kilo", kilo);
					startActivity(inta);
				}
					
			}
			
		});

	}
	

	public class Load extends AsyncTask<Void, Void, Void> {

		
		@SuppressWarnings("unused")
		String image;

		ProgressDialog progressDialog;

		JSONArray json_data;

		
		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(Void... params) {

			JSONObject myJSON = new JSONObject();
			InputStream is = null;

			try {
				myJSON.put("customer_number", mobile);

			} catch (JSONException e) {

			}
			String ss = String.valueOf(myJSON);
			ss.replace("\\", "");

			JSONArray myJSONArray = new JSONArray();

			// The body is an array holding one object, for example
			// [{"customer_number":"9876543210"}].
			myJSONArray.put(myJSON);

			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the base url resource followed by the bookinghistory path resource.
			HttpPut post = new HttpPut(
					getResources().getString(R.string.url) + getResources().getString(R.string.bookinghistory));
			post.addHeader("X-Apikey", "");
			try {
				StringEntity se = new StringEntity(myJSONArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				post.addHeader("Accept", "application/json");
				post.addHeader("Content-type", "application/json");
				post.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				// If execute throws, is stays null; the InputStreamReader below then throws
				// NullPointerException, the outer catch swallows it, no field is set and
				// onPostExecute shows Try Again.
				HttpResponse response = httpclient.execute(post, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {

				e.getLocalizedMessage();
			}

			try {
				// The reply is decoded as UTF-8 and read line by line.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;

				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						// Each line is parsed as its own JSON object with a data array; a line
						// that is not one throws JSONException, which is printed before the next
						// line is read.
						JSONObject jObj = new JSONObject(line);

						JSONArray bookings = jObj.getJSONArray("data");
						for (int i = 0; i < bookings.length(); i++) {
							JSONObject booking = bookings.getJSONObject(i);
							id = booking.getString("id");

							// The loop does not stop at a match, so if several bookings share the
							// id, the last one's fields win.
							if (id.equalsIgnoreCase(idaa)) {

								// getString throws on a missing key, abandoning this line: fields
								// set before that key keep their new values. vehicle is set after
								// km, total and driver_details, so a non-null vehicle means those
								// three were set too.
								kilo = booking.getString("km");
								total = booking.getString("total");
								driver_details = booking.getString("driver_details");
								bookingtime = booking.getString("bookingtime");
								pickup = booking.getString("pickup-location");
								drop = booking.getString("dropoff-location");
								id = booking.getString("id");
								vehicle = booking.getString("vehicle-type");
								packaging = booking.getString("packaging");
								one_helper = booking.getString("one_helper");
								goods = booking.getString("goods-type");
								rate = booking.getString("rate");
								breed = booking.getString("breed");
								pickuptime = booking.getString("pick-up");
								vehicleid = booking.getString("vehicle");
								feedback = booking.getString("feedback");
								petname = booking.getString("petname");
								dropoff = booking.getString("drop-off");
								age = booking.getString("age");
								name = booking.getString("name");
								carton= booking.getString("carton");
								coupon=booking.getString("coupon");
								veccination=booking.getString("veccination");
								// The booking's status replaces the one from the extras and
								// decides the driver section and track button.
								status=booking.getString("status");
								cell=booking.getString("cell");
								watertype=booking.getString("watertype");
								clinicaldiseasea=booking.getString("clinicaldisease");
								qty=booking.getString("qty");
								discount_amount=booking.getString("discount_amount");
								customerid=booking.getString("customerid");
								email=booking.getString("email");
								dropofflocation=booking.getString("dropoff-location");
								brand=booking.getString("brand");
								rating=booking.getString("rating");
								

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();
				ss = sb.toString();

			} catch (Exception e) {

			}
			return null;
		}

		/**
		 * The dialog is dismissed before any other step, so it also closes on the Try Again path.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing()) {

				try {
					progressDialog.dismiss();
				} catch (Exception e) {

				}
			}
			
			// A failed request or an unknown id leaves every field null: only say so.
			if (vehicle == null) {
				Toast.makeText(Details.this, "Try Again", Toast.LENGTH_LONG).show();
				return;
			}
			// mini_truck, 14fttruck and 17fttruck hide water, bran, qt, carto and goo; towtruck
			// hides those plus pack and help; watertank hides pack, help and pic; any other
			// vehicle leaves every section shown.
			if ((vehicle.equals("mini_truck")) || (vehicle.equals("14fttruck")) || (vehicle.equals("17fttruck"))) {

				water.setVisibility(View.GONE);
				bran.setVisibility(View.GONE);
				qt.setVisibility(View.GONE);
				carto.setVisibility(View.GONE);
				goo.setVisibility(View.GONE);
			} else if (vehicle.equals("towtruck")) {

				pack.setVisibility(View.GONE);
				help.setVisibility(View.GONE);
				water.setVisibility(View.GONE);
				bran.setVisibility(View.GONE);
				qt.setVisibility(View.GONE);
				carto.setVisibility(View.GONE);
				goo.setVisibility(View.GONE);
			} else if (vehicle.equals("watertank")) {
		
				pack.setVisibility(View.GONE);
				help.setVisibility(View.GONE);
				pic.setVisibility(View.GONE);
			}

			pickuplocation.setText(pickup);

			dropofflocationa.setText(drop);

			emaila.setText(email);

			namea.setText(name);

			cella.setText(cell);

			vehicletype.setText(vehicle);

			km.setText(kilo);

			totala.setText(total);

			goodstype.setText(goods);

			ratea.setText(rate);

			packaginga.setText(packaging);

			one_helpera.setText(one_helper);

			discount_amounta.setText(discount_amount);

			cartona.setText(carton);

			coupona.setText(coupon);

			qtya.setText(qty);
			
			breeda.setText(breed);
			
			feedbacka.setText(feedback);
			
			petnamea.setText(petname);
			
			agea.setText(age);
			
			bookingtimea.setText(bookingtime);
			
			branda.setText(brand);
			
			watertypea.setText(watertype);
			
			clinicaldisease.setText(clinicaldiseasea);
			
			// Statuses -1, 1 and 2 show the driver section, any other hides it; the single |
			// evaluates all three equals calls with the same result as ||.
			if((status.equals("-1"))|(status.equals("1"))|(status.equals("2")))
				{
				if(driver_details!=null)
				{
				drivername.setText(driver_details);
				}
				else {
					drivername.setText("Driver is not currently available");
				}
				}
			else{
				driver_layout.setVisibility(View.GONE);
			}
			// For other statuses the button's visibility is left as the layout set it.
			if ((status.equals("-1"))|(status.equals("1"))|(status.equals("2"))){
				track.setVisibility(View.VISIBLE);
			}
			

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancelable, so the screen stays blocked until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(Details.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Returns true when any reported network of type WIFI or MOBILE is connected; other types
	 * never count.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Only warns; onResume also follows onCreate, so a first launch without a network shows the
	 * warning twice.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
		}

	}

}
