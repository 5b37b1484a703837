/*
 * Sends a ten-digit phone number to a server endpoint and reports the outcome. The button handler
 * copies and validates the input into phone1, checks for a Wi-Fi or mobile connection and starts
 * Load. Load's background step PUTs [{"customer_number": phone1}] to the forgot endpoint, reads
 * the whole reply and sets the field value from its status. onPostExecute turns value into one of
 * three toasts, opening Login on success. phone1 and value are fields shared by the click handler,
 * the background thread and the UI callbacks.
 */
package com.beltanor;

import com.gartalor.fmscustomer.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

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

public class Forgot extends AppCompatActivity {
	EditText phone;
	Button Forget_button;
	/**
	 * Captured on the UI thread at click time and read by Load's background thread.
	 */
	String phone1;
	int value;
	ImageButton back;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot);		

		phone = (EditText) findViewById(R.id.editText1);
		back = (ImageButton) findViewById(R.id.back);
		// Starts Login without finishing this activity.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent inta = new Intent(Forgot.this, Login.class);
				startActivity(inta);

			}
		});

		Forget_button = (Button) findViewById(R.id.button1);

		Forget_button.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {

				phone1 = phone.getText().toString();
					// Exactly ten digits pass.
					if (!phone1.matches("[0-9]{10}")) {
					// Input such as "98765 43210" or "+919876543210" fails because spaces and +
					// are not digits; the error is shown on the field and nothing is sent.
					phone.setError("Contect Number Should Be 10 Digit Long");
				} else {
					
					if (!haveNetworkConnection()) {
						Toast.makeText(Forgot.this, "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						// Each valid click starts a new task; its non-cancelable dialog covers the
						// screen until the reply is handled.
						Load load = new Load();
						load.execute();
					}

				}

			}
		});
	}

	/**
	 * super.onBackPressed finishes this activity, then Login is started in its place.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent inta = new Intent(Forgot.this, Login.class);
		startActivity(inta);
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
				myJSON.put("customer_number", phone1);

			} catch (JSONException e) {

			}
			String json = String.valueOf(myJSON);
			json = json.replace("\\", "");

			JSONArray myJSONArray = new JSONArray();
			myJSONArray.put(myJSON);

			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPut httpPut = new HttpPut(
					getResources().getString(R.string.url) + getResources().getString(R.string.forgot));
			httpPut.addHeader("X-Apikey", "");
			try {
				StringEntity se = new StringEntity(myJSONArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				HttpResponse response = httpclient.execute(httpPut, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {

				e.getLocalizedMessage();
			}

			try {
				// Unlike the booking-history reply in Details, the whole reply is collected first
				// and parsed once as a single object.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {

			}
			// Shutdown comes only after the reply has been read, since it releases the connection
			// the stream reads from.
			httpclient.getConnectionManager().shutdown();

			try {
				// When the request failed, json still holds the request text such as
				// [{"customer_number":"9876543210"}]; parsing that array as an object throws, the
				// catch leaves value at 0 and onPostExecute shows Try Again. A reply status of
				// "200" gives 2, any other status such as "404" gives 1.
				JSONObject response = new JSONObject(json);
				String status = response.getString("status");
				if (status.equals("200")) {
					// value is a field: 0 means no answer, 1 not registered, 2 sent. onPreExecute
					// resets it for each attempt.
					value = 2;

				}

				else {
					value = 1;

				}

			} catch (Exception e) {

			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (progressDialog.isShowing()) {

				try {
					progressDialog.dismiss();
				} catch (Exception e) {

				}
			}

			// When value is still 0, the request failed: the screen says so and stays as it is.
			if (value == 1) {
				Toast.makeText(Forgot.this, "Mobile Number Not Rugistered", Toast.LENGTH_LONG).show();
			}

			else if (value == 2) {
				// Success moves on to Login, again without finishing this activity.
				Toast.makeText(Forgot.this, "Check Your Message !!", Toast.LENGTH_LONG).show();
				Intent inta = new Intent(Forgot.this, Login.class);
				startActivity(inta);
			}

			else {
				Toast.makeText(Forgot.this, "Try Again", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			value = 0;
			progressDialog = new ProgressDialog(Forgot.this);
			progressDialog.setMessage("Login user...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * True when any reported network of type WIFI or MOBILE is connected, as in Details.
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

}
