/*
 * Sends one rating and comment for the booking passed as extra "id", using the mobile number from
 * the first LoginAdapt row. The click handler requires at least one whole star and a WIFI or
 * MOBILE connection before starting Send. Send PUTs the values as a one-element JSON array, scans
 * the reply line by line for status "200", and reports the outcome through value. On success it
 * also writes the comment into the local booklist row for that booking, then closes the screen.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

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
 * Rates the driver of one booking (extra "id"): stars and a comment, sent with the stored
 * mobile number.
 */
public class Feedback extends Activity {
	/**
	 * Read when submit is clicked.
	 */
	RatingBar ratingBar;
	EditText comment;
	Button submit;
	/**
	 * rating and feedback are set in the click handler before Send starts, and Send reads them in
	 * the background.
	 */
	String id, mobile, rating, feedback;
	/**
	 * Set to 1 by Send when a reply line has status "200"; it is never set back to 0.
	 */
	int value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = (String) bundle.get("id");
		}
		// mobile stays null when login.db has no row.
		ArrayList<LoginAdapt> rows = new LoginDBHandler(this).getLoginAdapt();
		if (!rows.isEmpty()) {
			mobile = rows.get(0).getcustomer_number();
		}
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		comment = (EditText) findViewById(R.id.comment);
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The rating is cut to whole stars, so 3.5 stars sends "3" and half a star gives
				// "0", which is refused.
				rating = String.valueOf((int) ratingBar.getRating());
				feedback = comment.getText().toString();
				if (rating.equals("0")) {
					Toast.makeText(Feedback.this, "Please Rate The Driver",
							Toast.LENGTH_SHORT).show();
				} else if (!new NetworkUtils(Feedback.this).isConnectingToInternet()) {
					Toast.makeText(Feedback.this, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					new Send().execute();
				}
			}
		});
	}

	public class Send extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Feedback.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * The body is an array holding one object, e.g.
		 * [{"booking_id":"5","customer_number":"9","rating":"4","feedback":"Good"}].
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Missing extras or login rows leave null values for booking_id or customer_number.
			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {
				obj.put("booking_id", id);
				obj.put("customer_number", mobile);
				obj.put("rating", rating);
				obj.put("feedback", feedback);
			} catch (JSONException e) {
			}
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.feedback));
			// The header is added before the entity, and both go on the same request.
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
			// A failed execute leaves is null; the reader below then throws, the catch ignores it,
			// and value keeps its earlier state.
			try {
				HttpResponse httpResponse = httpClient.execute(put, localContext);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				String line = null;
				// Each line must be a complete JSON object; a line without "status" only prints a
				// stack trace.
				while ((line = reader.readLine()) != null) {
					try {
						JSONObject jObj = new JSONObject(line);
						if (jObj.getString("status").equals("200")) {
							value = 1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// Toasts and database work happen here on the UI thread, after the background work has
			// finished.
			if (value == 1) {
				// The stored row gets the feedback too, so the history list no longer offers it.
				DBHandler handler = new DBHandler(Feedback.this);
				handler.getWritableDatabase().execSQL(
						"UPDATE booklist SET feedback=? WHERE bookingid=?",
						new Object[] { feedback, id });
				// Closing the handler releases the database opened by getWritableDatabase.
				handler.close();
				Toast.makeText(Feedback.this, "Thanks For Your Feedback !!",
						Toast.LENGTH_LONG).show();
				// The screen closes only on success, so on "Try Again" the rating and text stay
				// for another attempt.
				finish();
			} else {
				Toast.makeText(Feedback.this, "Try Again", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}
