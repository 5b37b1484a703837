/*
 * Asks the user to confirm cancelling one booking, whose id arrives in the intent extras. The
 * customer's number is read from the local login database at start. A yes tap with a network
 * starts Cancel, which sends the number and the booking id in an HTTP PUT to the URL built from
 * the url and bookingcencel resources. The task copies the status, new wallet balance, deducted
 * amount and refund from the reply into activity fields. onPostExecute then shows the amounts and
 * saves the balance on success, or asks the user to try again, and closes the screen in both
 * cases.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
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

public class CancelBooking extends Activity {
	Button yes, no;
	ImageButton back;
	/**
	 * idaa holds the booking id from the extras and mobile comes from the local database; wallet,
	 * reduced and refundAmount are filled in by the task from the response.
	 */
	String date, idaa, mobile, wallet, reduced, refundAmount;
	LoginDBHandler handlera;
	Integer position;
	String id;
	Context context;
	/**
	 * Set to 1 by the task when a response line has status "200"; onPostExecute reads it to pick
	 * the success or retry message.
	 */
	int spacial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cencelbooking);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			position = (Integer) bundle.get("position");
			date = (String) bundle.get("date");
			idaa = (String) bundle.get("id");

		}
		// Reads the customer number from the first row of the login table. With no rows,
		// moveToNext returns false and getString throws; the catch hides this and mobile stays
		// null.
		try {
			handlera = new LoginDBHandler(CancelBooking.this);
			SQLiteDatabase db = openOrCreateDatabase("login.db",
					SQLiteDatabase.CREATE_IF_NECESSARY, null);
			db.setVersion(1);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			final String select = "Select * FROM login";
			Cursor cur = db.rawQuery(select, null);
			cur.moveToNext();
			mobile = cur.getString(cur
					.getColumnIndex("customer_number"));
			cur.close();
			db.close();
		} catch (Exception e) {

		}
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		no = (Button) findViewById(R.id.no);
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		yes = (Button) findViewById(R.id.yes);
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					Toast.makeText(CancelBooking.this,
							"No internet connection", Toast.LENGTH_LONG).show();

				} else {
					// The task closes this screen once its result toast has run.
					Cancel cencel = new Cancel();
					cencel.execute();
				}

			}
		});

	}

	public class Cancel extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		String image;
		JSONArray json_data;

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject obj = new JSONObject();
			InputStream is = null;
			// The number and the booking id are sent as a one-element array body, such as
			// [{"mobile_no":"...","booking_id":"..."}].
			try {
				obj.put("mobile_no", mobile);
				obj.put("booking_id", idaa);

			} catch (JSONException e) {
			}
			String json = String.valueOf(obj);
			json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.bookingcencel));

			put.addHeader("X-Apikey", "");

			try {

				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");

				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				put.addHeader("Accept", "application/json");
				put.addHeader("Content-type", "application/json");
				put.setEntity(se);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();

			}
			// Errors are swallowed here, leaving is null, so the read below fails and nothing is
			// parsed.
			try {
				HttpResponse httpResponse = httpClient.execute(put,
						localContext);

				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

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

					// Each line must hold a data object, and it is read first, so without it the
					// status is never checked. With status "200", spacial is set before the three
					// amounts are read, so a line that lacks deductAmount still counts as success
					// with reduced left null.
					try {
						JSONObject jObj = new JSONObject(line);

						JSONObject data = jObj.getJSONObject("data");

						String status = jObj.getString("status");
						if(status.equals("200")){
							spacial=1;
						}

						wallet = data.getString("wallet_balance");
						reduced = data.getString("deductAmount");
						refundAmount = data.getString("Amount Refund");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The toast and the wallet save sit inside this branch, so they run only while the
			// dialog is still showing.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {

				}
				if (spacial == 1) {
					Toast.makeText(
							CancelBooking.this,
							" Booking Canceled \n Ammount Deduct : " + reduced
									+ "\n Amount Refund : " + refundAmount,
							Toast.LENGTH_LONG).show();
					
					// The new balance is kept under the key wallet in the myPrefsnew file for
					// later reads.
					SharedPreferences myPrefsnew = getApplicationContext()
							.getSharedPreferences("myPrefsnew",
									MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
					prefsEditor.putString("wallet", wallet);
					prefsEditor.commit();

				} else {
					Toast.makeText(CancelBooking.this, "Try Again",
							Toast.LENGTH_SHORT).show();
				}

			}
			// This also runs on failure, so retrying means opening this screen again.
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog the user cannot cancel keeps the buttons from being pressed again while the
			// request runs.
			progressDialog = new ProgressDialog(CancelBooking.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * True when a WIFI or MOBILE network, matched ignoring case, is connected; any other type is
	 * ignored.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Warns on every return to the foreground; the tap on yes checks the network again before
		// cancelling.
		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG)
					.show();

		}
	}
}
