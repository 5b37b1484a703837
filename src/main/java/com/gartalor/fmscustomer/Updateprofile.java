/*
 * Lets the user edit their profile: onCreate fills the form from intent extras, and the button
 * handler copies the fields into user2 through zip2, checks name, email and connectivity, then
 * starts Load. Load sends those values as a one-element JSON array in an HTTP PUT on a background
 * thread and sets value to 1 when the reply's top-level status is "200". On success, onPostExecute
 * writes the same values into row id=1 of the local login table and closes the screen; otherwise
 * it shows a retry message. The phone number comes only from the "mobile" extra and is shown in a
 * TextView.
 */
package com.gartalor.fmscustomer;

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
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Updateprofile extends ActionBarActivity {
	/**
	 * Opens the local database that onPostExecute updates after a successful save.
	 */
	LoginDBHandler handler;
	/**
	 * Snapshot of the form taken on each button press; Load reads these on its background thread,
	 * so they are filled before execute is called.
	 */
	String user2, email2, address2, city2, phone2,zip2;
	EditText user, email, address, city, zip;
	TextView phone;
	private Toolbar toolbar;
	Button change;
	/**
	 * Set to 1 by Load when the server answers with status "200"; onPostExecute treats any other
	 * value as failure.
	 */
	int value;
	/**
	 * Values received as intent extras; mobile1 is also the phone number that gets sent.
	 */
	String mobile1,fullname1,email1,address1,city1,zip1;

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
		// Only warns here; the form still loads, and the check is repeated before sending.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG)
					.show();
		}
		Bundle bundle = this.getIntent().getExtras();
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

		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		change = (Button) findViewById(R.id.button);

		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				user2 = user.getText().toString();
				email2 = email.getText().toString();
				address2 = address.getText().toString();
				city2 = city.getText().toString();
				phone2= mobile1;
				zip2 = zip.getText().toString();

				// Name is checked before email, so only the first empty field gets an error; trim
				// makes whitespace-only input count as empty.
				if (user.getText().toString().trim()
						.equalsIgnoreCase(""))
					user.setError("Please Fill User Name!!!");

				else if (email.getText().toString().trim()
						.equalsIgnoreCase(""))
					email.setError("Please Fill User Email Address!!!");


				else {
					if (!haveNetworkConnection()) {
						Toast.makeText(Updateprofile.this, "No internet connection",
								Toast.LENGTH_LONG).show();
					} else {
						// An AsyncTask instance can run only once, so each press creates a new
						// Load.
						Load load=new Load();
						load.execute();

					}
				}

			}
		});
		
		
	}

	/**
	 * Counts a network only when its type name is WIFI or MOBILE and it is connected, so a
	 * connected network of any other type alone gives false.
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

	public class Load extends AsyncTask<Void, Void, Void>
	{

		JSONArray json_data;
		String image;
		ProgressDialog progressDialog;



		@Override
		protected Void doInBackground(Void... arg0) {
			InputStream is = null;

			JSONObject obj = new JSONObject();


			try {

				// A JSONException is swallowed, so a failed put simply leaves that key out of the
				// body.
				obj.put("customer_name", user2);

		
				obj.put("customer_number", phone2);
				obj.put("customer_email", email2);
				obj.put("city", city2);
				obj.put("customer_address", address2);
				obj.put("zip_code", zip2);
			


			} catch (JSONException e) {

			}
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			// Wrapping in an array makes the body look like
			// [{"customer_name":"A","customer_number":"9",...}].
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the url string resource followed by the updateprofile path resource.
			HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.updateprofile));
		   httpPut.addHeader("X-Apikey","");


			StringEntity se = null;
			try {
				se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader("Content-Type", "application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}

			try
			{
				// On a network failure is stays null, and the reading step below then falls into
				// its own empty catch.
				HttpResponse response = httpClient.execute(httpPut, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			}
			catch (Exception e) {

				e.getLocalizedMessage();

			}
			try
			{
				// The response is decoded as UTF-8.
				BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Besides being collected, each line is tried as an object with a nested "status"
				// object; lines that do not parse only print a stack trace.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");

					try {

						JSONObject jObj = new JSONObject(line);
						JSONObject jsonObj2 = jObj.getJSONObject("status");
						String status = jsonObj2.getString("status");
						String status_id = jsonObj2.getString("id");





					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				// json now holds the whole reply, each line followed by a newline, replacing the
				// request text.
				json = sb.toString();

			}
			catch (Exception e) {
			}
			httpClient.getConnectionManager().shutdown();
			try
			{
				// Success needs the reply to be a JSON object whose top-level "status" string
				// equals "200"; anything else leaves value as it was.
				JSONObject response = new JSONObject(json);
				String status = response.getString("status");
				if (status.equals("200")) {

					value=1;


				}
			}
			catch (Exception e) {
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			if(value==1)
			{

				// Only row id=1 is updated, and customer_number is not part of the update.
				SQLiteDatabase db = handler.getWritableDatabase();
				ContentValues values=new ContentValues();
				values.put("customer_name", user2);
				values.put("customer_email", email2);
				values.put("customer_address", address2);
				values.put("city", city2);
				values.put("zip_code", zip2);

				db.update("login",values,"id=1",null);

				db.close();
				// The dialog from onPreExecute is dismissed on both outcomes.
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}

				}
				Toast.makeText(getApplicationContext(), "Successfully updated the profile.!!", Toast.LENGTH_LONG).show();
				finish();


			}
			else
			{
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
			// Made non-cancelable so it cannot be dismissed while the request runs.
			progressDialog = new ProgressDialog(Updateprofile.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks each time the screen returns to the foreground, again only with a toast.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG)
					.show();

		}
	}
}
