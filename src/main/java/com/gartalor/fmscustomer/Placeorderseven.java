/*
 * Confirmation screen for a seventeen-foot vehicle booking. onCreate reads the customer's number,
 * name and email from the local login table, fills the summary views from intent extras, and shows
 * the amount still due as fare minus wallet balance. Three AsyncTask inner classes each send a
 * one-element JSON array by HTTP PUT to an endpoint built from resource strings: Cancel cancels
 * the booking, Coupon applies a discount code and recomputes the amount due, and Load confirms a
 * booking the wallet fully covers. Each task sets activity fields in doInBackground and reads them
 * back in onPostExecute on the UI thread. When money is still due, the confirm button opens
 * SpacialMidiator instead of running Load.
 */
package com.gartalor.fmscustomer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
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
 * The fields below carry state between onCreate, the click listeners and the three tasks: result
 * flags, server strings and the fare arithmetic.
 */
public class Placeorderseven extends ActionBarActivity {
	TextView placesView, destinationView, packagingView,
			helperView, dateView, distanceView, fareView, wallet_show,
			amount_topay, remaining_wallet, notify_message;
	TextView goodsView;
	String dest1, txtDate1, startaz1,after_discount;
	String distance, goods1, Helpera, packaginga,cou1,discount_amount;
	String fare1;
	String id;
	DBHandler handler;
	private Toolbar toolBar;
	Button cancel;
	Integer packaging, helper;
	LoginDBHandler handlera;
	float fareAmount;
	float  amountToPay;
	float walletAmount;
	/**
	 * calculated is the amount still due after the wallet is applied. It is set to 0 when the
	 * wallet covers the fare, and the confirm button compares it with 0 to choose between Load and
	 * SpacialMidiator.
	 */
	float calculated;
	EditText cou;
	HashMap<String, String> params = new HashMap<String, String>();
	Button coupon;
	int couponValid;
	String txnid;
	String mihpayid, bookingid;
	String mobile, nameaa, emailaa, userid;
	String wallet_balance;
	Button conform;
	int walletback;
	String Updated_wallet;
	/**
	 * Load sets this to 2 when the response status is "200" and to 1 for any other status. It
	 * keeps its earlier value if the status cannot be read.
	 */
	int resultCode;
	int bookingCancelled;
	String notify_messagestring;
	private android.support.v7.widget.Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeorderseventeen);

		toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Seventeen ft");
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.ic_action_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		handlera = new LoginDBHandler(this);
		// The customer identity comes from the first row of the login table. A logged-in row must
		// exist: on an empty table moveToNext leaves the cursor past the end, and getString then
		// throws.
		SQLiteDatabase db = openOrCreateDatabase("login.db",
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		cur.moveToNext();
		mobile = cur.getString(cur.getColumnIndex("customer_number"));
		nameaa = cur.getString(cur.getColumnIndex("customer_name"));
		emailaa = cur.getString(cur.getColumnIndex("customer_email"));
		cur.close();
		db.close();

		SharedPreferences myPrefs = getSharedPreferences("myPrefsnew",
				Context.MODE_PRIVATE);

		// This is null when the "id" key is absent. It is passed to SpacialMidiator and sent as
		// customer_id by Load.
		userid = myPrefs.getString("id", null);

		handler = new DBHandler(this);
	
		placesView = (TextView) findViewById(R.id.textView1);
		destinationView = (TextView) findViewById(R.id.textView2);
		goodsView = (TextView) findViewById(R.id.textView3);
		packagingView = (TextView) findViewById(R.id.Packaging);
		helperView = (TextView) findViewById(R.id.helper);
		dateView = (TextView) findViewById(R.id.textView5);
		distanceView = (TextView) findViewById(R.id.textView4);
		fareView = (TextView) findViewById(R.id.fare);
		cou = (EditText) findViewById(R.id.coupon);
		wallet_show = (TextView) findViewById(R.id.wallet_balance);
		amount_topay = (TextView) findViewById(R.id.due_amount);
		remaining_wallet = (TextView) findViewById(R.id.remaining_wallet);
		cancel = (Button) findViewById(R.id.cancel_action);
		notify_message = (TextView) findViewById(R.id.notify_message);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					Toast.makeText(Placeorderseven.this,
							"No internet connection", Toast.LENGTH_LONG)
							.show();
				} else {
					Cancel cancel = new Cancel();
					cancel.execute();
				}

			}
		});
		
		// The fare and wallet_balance extras must be numeric strings, because both are parsed as
		// floats below.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// PLaces
			id = (String) bundle.get("id");
			bookingid = (String) bundle.get("booking_id");
			startaz1 = (String) bundle.get("places");
			placesView.setText(startaz1);

			// wallet
			wallet_balance = (String) bundle.get("wallet_balance");
			if (wallet_balance != null) {
				wallet_show.setText(wallet_balance);
			}
			// The cast truncates toward zero, so a balance of "150.75" becomes 150.
			walletback = (int) Float.parseFloat(wallet_balance);
			// Placesfinal
			dest1 = (String) bundle.get("placesd");
			destinationView.setText(dest1);
			// Date
			txtDate1 = (String) bundle.get("txtDate");
			dateView.setText(txtDate1);
			// Goods
			goods1 = (String) bundle.get("goods");
			goodsView.setText(goods1);

			// Fare
			fare1 = (String) bundle.get("fare");
			fareView.setText(fare1);

			// Distnace
			distance = (String) bundle.get("km");
			distanceView.setText(distance);

			// Packaging
			packaging = (Integer) bundle.get("packaging");
			// String.valueOf on an Integer gives "0" for zero, so only an explicit 0 shows "No". A
			// missing extra gives the text "null", which shows "Yes".
			packaginga = String.valueOf(packaging);
			if (packaginga.equalsIgnoreCase("0")) {
				packagingView.setText("No");
			} else {
				packagingView.setText("Yes");
			}

			// Helper
			helper = (Integer) bundle.get("Helper");
			Helpera = String.valueOf(helper);
			if (Helpera.equalsIgnoreCase("0")) {
				helperView.setText("No");
			} else {
				helperView.setText("Yes");
			}
			// The fare is parsed from the view's text, so later recomputations start from whatever
			// the view currently displays.
			fareAmount = Float.parseFloat(fareView.getText().toString());

			walletAmount = Float.parseFloat(wallet_balance);

			calculated = fareAmount - walletAmount;

		}
		coupon = (Button) findViewById(R.id.couponbutton);
		coupon.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				cou1 = cou.getText().toString();
				if (!haveNetworkConnection()) {
					Toast.makeText(Placeorderseven.this,
							"No internet connection", Toast.LENGTH_LONG)
							.show();
				} else {
					Coupon coupon = new Coupon();
					coupon.execute();
				}

			}
		});
		// Amount still due once the wallet balance is applied to the fare
		fareAmount = Float.parseFloat(fareView.getText().toString());

		walletAmount = Float.parseFloat(wallet_balance);

		calculated = fareAmount - walletAmount;
		// Example: fare 500 and wallet 650 give -150, so the remaining wallet shows 150.0 and the
		// amount due shows 0.0. Fare 500 and wallet 200 show 300.0 due and leave remaining_wallet
		// unchanged. Fare 500 and wallet 500 show 0.0 in both views.
		if (calculated < 0) {
			float remaining = Math.abs(calculated);
			remaining_wallet.setText(String.valueOf(remaining));
			calculated = 0;
			amountToPay = 0;
			amount_topay.setText(String.valueOf(calculated));
		} else {
			amount_topay.setText(String.valueOf(calculated));
			if (calculated == 0) {
				remaining_wallet.setText(String.valueOf(calculated));
			}
		}
		conform = (Button) findViewById(R.id.conform);
		conform.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				cou1 = cou.getText().toString();

				if (!haveNetworkConnection()) {
					Toast.makeText(Placeorderseven.this,
							"No internet connection", Toast.LENGTH_LONG)
							.show();
				} else {

					// Zero due means the wallet covers the whole fare, so the booking is confirmed
					// directly with an amount of 0. Otherwise the due amount (a float extra) and
					// the customer details go to SpacialMidiator, and this screen finishes.
					if (calculated == 0) {

						amountToPay = 0;
						Load load = new Load();
						load.execute();
					} else {

						Intent intent = new Intent(Placeorderseven.this,
								SpacialMidiator.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("calculated", calculated);
						intent.putExtra("txnid", txnid);
						intent.putExtra("nameaa", nameaa);
						intent.putExtra("emailaa", emailaa);
						intent.putExtra("bookingid", bookingid);
						intent.putExtra("mobile", mobile);
						intent.putExtra("userid", userid);

						startActivity(intent);
						finish();
					}

				}

			}
		});

	}

	
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Returns true if any network reported by getAllNetworkInfo, of type WIFI or MOBILE, is
	 * connected. Connections of any other type count as offline here.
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
	 * Only warns when offline. It does not block the buttons, which run their own check before
	 * each request.
	 */
	protected void onResume() {
		super.onResume();

		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Clears the shared fields before the activity goes away. The Integer fields packaging and
	 * helper are set to boxed zeros.
	 */
	@Override
	protected void onDestroy() {
		dest1 = null;
		txtDate1 = null;
		startaz1 = null;
		fare1 = null;
		distance = null;
		goods1 = null;
		Helpera = null;
		packaginga = null;
		cou1 = null;
		discount_amount = null;
		after_discount = null;
		userid = null;
		Updated_wallet = null;
		nameaa = null;
		emailaa = null;
		mihpayid = null;
		txnid = null;
		mobile = null;
		bookingid = null;
		wallet_balance = null;
		walletback = 0;
		packaging = 0;
		helper = 0;
		fareAmount = 0;
		walletAmount = 0;
		calculated = 0;
		resultCode = 0;
		amountToPay = 0;
		couponValid = 0;
		bookingCancelled = 0;
		super.onDestroy();
	}
	/**
	 * Asks the server to cancel the booking by mobile number and booking id. On a "200" status it
	 * sets bookingCancelled, and onPostExecute then closes the screen.
	 */
	public class Cancel extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {

				obj.put("mobile_no", mobile);
				obj.put("booking_id", bookingid);

			} catch (JSONException e) {
			}
			// The body actually sent is jsonArray, for example
			// [{"mobile_no":"...","booking_id":"..."}]. The string json is overwritten with the
			// response text further down.
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			// The endpoint is the base URL resource followed directly by the path resource, with
			// no separator added.
			HttpPut httpPut = new HttpPut(getResources().getString(
					R.string.url)
					+ getResources().getString(R.string.bookingcencel));

			httpPut.addHeader("X-Apikey", "");
			StringEntity se;
			try {

				se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			// If the request throws, is stays null and the read below fails inside its own try.
			// json then still holds the request text, which has no "status" key, so the status
			// check throws and bookingCancelled keeps its value.
			try {
				HttpResponse response = httpClient.execute(httpPut,
						localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				e.getLocalizedMessage();
			}

			// Lines are collected into the full response text. Each line is also parsed alone, and
			// here that per-line result is discarded.
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						JSONObject jObj = new JSONObject(line);
						jObj.getJSONArray("data");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
			}

			try {

				JSONObject response = new JSONObject(json);

				// The status is compared as a string, so a body of {"status":"200"} counts as
				// success.
				if (response.getString("status").equals("200")) {
					bookingCancelled = 1;
				}

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The result toast and finish sit inside this check, so they run only while the dialog
			// is still showing. The dialog cannot be cancelled by the user, so normally it is.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception localException) {
					;
				}

				if (bookingCancelled == 1) {
					Toast.makeText(Placeorderseven.this, "Booking Canceled",
							Toast.LENGTH_SHORT).show();
					finish();

				} else {
					Toast.makeText(Placeorderseven.this, "Try Again",
							Toast.LENGTH_SHORT).show();

				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(Placeorderseven.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	/**
	 * Sends the booking id, the typed code and fare1 as "ttl". fare1 is the fare taken from the
	 * intent, and a successful coupon does not change it.
	 */
	public class Coupon extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {

				obj.put("booking_id", bookingid);
				obj.put("ccode", cou1);
				obj.put("ttl", fare1);

			} catch (JSONException e) {
			}
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			HttpPut httpPut = new HttpPut(getResources().getString(
					R.string.url)
					+ getResources().getString(R.string.getdiscount));

			httpPut.addHeader("X-Apikey", "");
			StringEntity se;
			try {

				se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {
				HttpResponse response = httpClient.execute(httpPut,
						localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				e.getLocalizedMessage();
			}

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						JSONObject jObj = new JSONObject(line);

						// The discounted figures are read only when a line carries a "data"
						// object. "message" is read from every parsed line, so
						// notify_messagestring also holds failure messages.
						if (jObj.has("data")) {
							JSONObject discountData = jObj
									.getJSONObject("data");
							after_discount = discountData
									.getString("after_discount");
							discount_amount = discountData
									.getString("discount_amount");
						}

						notify_messagestring = jObj.getString("message");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
			}

			try {

				JSONObject response = new JSONObject(json);

				if (response.getString("status").equals("200")) {
					couponValid = 1;
				}

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception localException) {
					;
				}
			}

			// On success the discounted fare replaces the displayed fare, and the button and input
			// are disabled so the code cannot be applied again. Example: after_discount "400" with
			// wallet "150" shows 250.0 due.
			if (couponValid == 1) {
				notify_message.setText(notify_messagestring);
				Toast.makeText(Placeorderseven.this,
						"Coupon Is Valid Discount :" + discount_amount,
						Toast.LENGTH_SHORT).show();
				fareView.setText(after_discount);
				coupon.setVisibility(View.GONE);
				cou.setEnabled(false);
				fareAmount = Float.parseFloat(after_discount);

				walletAmount = Float.parseFloat(wallet_balance);

				calculated = fareAmount - walletAmount;
				if (calculated < 0) {
					float remaining = Math.abs(calculated);
					remaining_wallet.setText(String.valueOf(remaining));
					calculated = 0;
					amountToPay = 0;
					amount_topay.setText(String.valueOf(calculated));
				} else {
					amount_topay.setText(String.valueOf(calculated));
					if (calculated == 0) {
						remaining_wallet.setText(String.valueOf(calculated));
					}
				}

			} else {
				// The server's message is shown even for an invalid code. It may be null if no
				// line parsed.
				notify_message.setText(notify_messagestring);
				Toast.makeText(Placeorderseven.this, "Invalid Coupon Code",
						Toast.LENGTH_SHORT).show();

			}

		}

		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(Placeorderseven.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	/**
	 * Confirms a booking paid from the wallet. The confirm button runs it only when calculated is
	 * 0, so amountToPay is sent as 0.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {

				obj.put("booking_id", bookingid);
				obj.put("status", "paid");
				obj.put("amount", amountToPay);
				obj.put("txnid", txnid);
				obj.put("mihpayid", mihpayid);
				obj.put("mobile_no", mobile);
				obj.put("customer_id", userid);

			} catch (JSONException e) {
			}
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			HttpPut httpPut = new HttpPut(getResources().getString(
					R.string.url)
					+ getResources().getString(R.string.conformbooking));

			httpPut.addHeader("X-Apikey", "");
			StringEntity se;
			try {

				se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			try {
				HttpResponse response = httpClient.execute(httpPut,
						localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				e.getLocalizedMessage();
			}

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						JSONObject jObj = new JSONObject(line);

						// The server returns the new wallet balance under data.wallet_balance.
						// onPostExecute stores it in preferences on success.
						JSONObject data = jObj.getJSONObject("data");
						Updated_wallet = data
								.getString("wallet_balance");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {
			}

			try {

				JSONObject response = new JSONObject(json);

				// If no response was read, json still holds the request text, whose "status" is
				// "paid". That gives resultCode 1 rather than an exception.
				if (response.getString("status").equals("200")) {
					//Booking Successfull!!!
					
					resultCode = 2;
				} else {
					resultCode = 1;
				}

			} catch (Exception e) {
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception localException) {
					;
				}
			}
			
			

			// Any code other than 2, including the initial 0, is reported as an error and leaves
			// the screen open.
			if (resultCode != 2) {
				Toast.makeText(
						Placeorderseven.this,
						"!!!oops some error please check your internet connection.",
						Toast.LENGTH_LONG).show();
			} else if (resultCode == 2) {
				Toast.makeText(Placeorderseven.this, "Booking Successfull !!",
						Toast.LENGTH_LONG).show();

				// The updated balance is saved under "wallet" in the same preferences file that
				// supplied the user id in onCreate.
				SharedPreferences myPrefsnew = getApplicationContext()
						.getSharedPreferences("myPrefsnew",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
				prefsEditor.putString("wallet", Updated_wallet);
				prefsEditor.commit();

				finish();
				 finish();
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(Placeorderseven.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	
}
