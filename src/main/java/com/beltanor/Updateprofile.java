/*
 * Lets the user edit the profile fields passed in through the intent extras, then saves them to a
 * server and to the local database. The submit button copies the fields into user2…zip2 and, once
 * the name, email and network checks pass, starts Load. Load shows a blocking dialog and sends the
 * fields in an HTTP PUT to the URL built from the url and updateprofile string resources. It sets
 * value to 1 when the reply carries status 200, and its onPostExecute then either updates the
 * local login row and closes the screen or asks the user to try again.
 */
package com.beltanor;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class Updateprofile extends ActionBarActivity {
	/**
	 * Phone is a TextView, so the number shown comes only from the extras and cannot be edited.
	 */
	EditText user, email, address, city, zip;
	Button change;
	private Toolbar toolbar;
	LoginDBHandler handler;
	TextView phone;
	String fullname1, mobile1, email1, address1, city1, zip1;
	/**
	 * The 1 fields hold what arrived in the extras and the 2 fields hold what was submitted; the
	 * task reads the 2 fields on both threads, so they must be set before it starts.
	 */
	String user2, phone2, email2, address2, city2, zip2;
	/**
	 * Set to 1 by the background task when the server reports status 200, and read in
	 * onPostExecute to choose between success and retry.
	 */
	int value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updateprofile);
		handler = new LoginDBHandler(this);
		user = (EditText) findViewById(R.id.editText1);
		email = (EditText) findViewById(R.id.editText2);
		phone = (TextView) findViewById(R.id.editText3);
		city = (EditText) findViewById(R.id.city);
		address = (EditText) findViewById(R.id.address);
		zip = (EditText) findViewById(R.id.zip);

		if (!haveNetworkConnection()) {
			Toast.makeText(Updateprofile.this, "No internet connection", Toast.LENGTH_LONG)
					.show();
		}
		Bundle bundle = getIntent().getExtras();

		// Without extras every field starts blank and mobile1 stays null, so phone2 is null at
		// submit.
		if (bundle != null) {
			mobile1 = (String) bundle.get("mobile");
			phone.setText(mobile1);
			email1 = (String) bundle.get("email");
			email.setText(email1);
			fullname1 = (String) bundle.get("fullname");
			user.setText(fullname1);
			city1 = (String) bundle.get("city");
			city.setText(city1);
			address1 = (String) bundle.get("address");
			address.setText(address1);
			zip1 = (String) bundle.get("zip");
			zip.setText(zip1);
		}
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		setTitle("Update Profile");
		toolbar.setNavigationIcon(getResources().getDrawable(
				R.drawable.ic_action_back));
		toolbar.setNavigationOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		change = (Button) findViewById(R.id.button);

		change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				user2 = user.getText().toString();
				email2 = email.getText().toString();
				address2 = address.getText().toString();
				city2 = city.getText().toString();
				// The number is taken from the extra rather than from the view, so it is sent
				// unchanged.
				phone2 = mobile1;
				zip2 = zip.getText().toString();

				// The checks run in order and stop at the first hit: a name or email that is empty
				// after trimming, such as "   ", gets a field error, then a missing network shows
				// a toast; the upload starts only when all of them pass.
				if (user.getText().toString().trim().equalsIgnoreCase("")) {
					user.setError("Please Fill User Name!!!");
				}

				else if (email.getText().toString().trim()
						.equalsIgnoreCase(""))
					email.setError("Please Fill User Email Address!!!");

				else if (!haveNetworkConnection()) {
					Toast.makeText(Updateprofile.this,
							"No internet connection", Toast.LENGTH_LONG).show();

				} else {
					Load load = new Load();
					load.execute();
				}
			}
		});

	}

	
	public class Load extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		String image;
		JSONArray json_data;

		@Override
		protected Void doInBackground(Void... params) {
			// A JSONException here is ignored, so the request goes out with whatever keys were
			// put.
			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {
				obj.put("customer_name", user2);
				obj.put("customer_number", phone2);
				obj.put("customer_email", email2);
				obj.put("city", city2);
				obj.put("customer_address", address2);
				obj.put("zip_code", zip2);
			} catch (JSONException e) {

			}
			// This serialized copy has every backslash removed; it is replaced by the response
			// text once that is read, so it only matters when reading fails.
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			// The body actually sent is this one-element array, such as
			// [{"customer_name":"A",...}], not the json string.
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.updateprofile));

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
			// Any network or protocol error is swallowed here and leaves is null.
			try {
				HttpResponse httpResponse = httpClient.execute(put,
						localContext);

				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			} catch (Exception e) {

				e.getLocalizedMessage();

			}
			try {

				// The response is read as UTF-8. If the request threw, is is still null, the
				// reader cannot be built, and the exception is caught below, so json keeps its
				// earlier value.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Every line is kept in sb and is also tried on its own as an object holding a
				// nested status object; a line that is not such an object only prints a stack
				// trace, and reading goes on.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {

						JSONObject jObj = new JSONObject(line);

						JSONObject statusObj = jObj.getJSONObject("status");

						String status = statusObj.getString("status");

						String id = statusObj.getString("id");

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {

			}
			// Parses the whole body; value becomes 1 only if its top-level status string equals
			// "200", as in {"status":"200"}. A parse error or any other status leaves value as it
			// was.
			try {

				JSONObject response = new JSONObject(json);

				String status = response.getString("status");

				if (status.equals("200")) {
					value = 1;
				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			// On success the edited fields go into the local login table row with id 1; the number
			// column is left alone because it cannot change on this screen.
			if (value == 1) {
				SQLiteDatabase db = handler.getWritableDatabase();

				ContentValues values = new ContentValues();

				values.put("customer_name", user2);
				values.put("customer_email", email2);
				values.put("customer_address", address2);
				values.put("city", city2);
				values.put("zip_code", zip2);

				db.update("login", values, "id=1", null);
				db.close();

				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				}
				Toast.makeText(getApplicationContext(),
						"Successfully updated the profile.!!", Toast.LENGTH_LONG).show();
				finish();
			} else {
				// On failure the screen stays open with the entered values, so the user can press
				// the button again.
				Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The user cannot dismiss the dialog, so it blocks the form until onPostExecute
			// dismisses it on either path.
			progressDialog = new ProgressDialog(Updateprofile.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Returns true when any network whose type name is WIFI or MOBILE, in any letter case, is
	 * connected; other types never count.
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
		// Repeats the warning each time the screen comes back to the foreground.
		if (!haveNetworkConnection()) {
			Toast.makeText(Updateprofile.this, "No internet connection", Toast.LENGTH_LONG)
					.show();

		}
	}

}
