/*
 * Registers a new customer from a form and then logs them in with the same details. onCreate
 * checks the stored session and opens MainActivity when a name and password are already stored; it
 * then reads the device token from "myPrefs" and wires the back and register buttons. The register
 * button validates the fields in a fixed order, checks connectivity and runs Load, which sends the
 * details to the signup endpoint; when Load succeeds, its onPostExecute starts LoginTask, which
 * sends phone, token and password to the signin endpoint, stores the returned profile and opens
 * MainActivity. Both tasks read the form copies held in activity fields and report through the
 * shared field value, which each task resets in its onPreExecute.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

@SuppressWarnings("deprecation")
public class SignUp extends Activity {
	Context context;
	/**
	 * id, validate and wallet are filled by LoginTask from the signin response, and token is
	 * filled by onCreate; onDestroy clears all four.
	 */
	String validate, wallet, id, token;
	private EditText user, pass,con_pass, email, phone;
	private Button mRegister;
	/**
	 * Copies of the form taken on each register click; both background tasks read these, so they
	 * see the values as they were at the click.
	 */
	String user1, pass1,con_pass1, email1, phone1;
	LoginDBHandler handler;
	/**
	 * Result code shared by both tasks: 0 means no recognised answer, and 1 and 2 are set from the
	 * response status in each doInBackground.
	 */
	int value;
	ImageButton back;
	UserSessionManager session;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new UserSessionManager(getApplicationContext());
		setContentView(R.layout.signup);
		handler =new LoginDBHandler(this);
		HashMap<String, String> userDetails = session.getUserDetails();
		String name = userDetails.get("name");
		
		String password = userDetails.get("password");
		// Both values must be non-null to skip the form; this activity is not finished here, so
		// the setup below still runs.
		if (name !=null && password !=null) {
			Intent intent= new Intent(this, MainActivity.class);
			startActivity(intent);
			
		}
		SharedPreferences settingsplay = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
		 // Null when "myPrefs" has no "token"; the value is sent as device_token at login and
		 // passed on to MainActivity.
		 token = settingsplay.getString("token", null);
		 user = (EditText) findViewById(R.id.editText1);
			pass = (EditText) findViewById(R.id.editText4);
			email = (EditText) findViewById(R.id.editText2);
			phone = (EditText) findViewById(R.id.editText3);
			con_pass = (EditText) findViewById(R.id.editText5);
			
			back = (ImageButton) findViewById(R.id.imageButton);
			back.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					Intent intent= new Intent(SignUp.this, Login.class);
					startActivity(intent);
					
				}
			});
			
			mRegister = (Button) findViewById(R.id.button1);
		mRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				user1 = user.getText().toString();
				pass1 = pass.getText().toString();
				email1 = email.getText().toString();
				phone1 = phone.getText().toString();
				con_pass1=con_pass.getText().toString();

				// The first failing check shows its error and stops the chain, e.g. phone "12345"
				// is reported even when the name is also empty.
				if (!isValidPhone(phone1)) {
					phone.setError("Contact Number Should Be 10 Digit Long");
				}

				else if (!isValidNull(user1)) {
					user.setError("name cannot be empty");
				}

				else if (!isValidNull(email1)) {
					email.setError("email cannot be empty");
				} else if (!isValidEmail(email1)) {
					email.setError("Invalid Email");
				}
				else if (pass1.equals("") || pass1.length()<6) {
					pass.setError("Password Should Be 6 Digit Long");
					}
				else if (!pass1.equals(con_pass1))
				{
					Toast.makeText(SignUp.this, "Password Are not match", Toast.LENGTH_LONG).show();

				}

				
				else {

					// Connectivity is checked only after every field has passed validation.
					if (!haveNetworkConnection()) {
						Toast.makeText(SignUp.this,
								"No internet connection", Toast.LENGTH_LONG)
								.show();
					} else {

						// A new task is created on each click because an AsyncTask instance can be
						// executed only once.
						SignUp.Load load = new SignUp.Load();
						load.execute();

					}

				}

			}
		});
		
	}
	private boolean isValidEmail(String string) {
		Pattern p = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

		Matcher m = p.matcher(string);

		return m.matches();
	}

	private boolean isValidNull(String string) {
		return null != string && !string.isEmpty();
	}

	/**
	 * matches() requires the whole string to be digits, so "+911234567890" or "12345 67890" fail.
	 */
	private boolean isValidPhone(String string) {
		// exactly ten digits
		Pattern p = Pattern.compile("[0-9]{10}");
		Matcher m = p.matcher(string);
		return m.matches();
	}
	

    @Override
    public void onBackPressed() {
        // super finishes this activity; Login is then started in its place.
        super.onBackPressed();
        Intent intent= new Intent(this, Login.class);
		startActivity(intent);
    }

	/**
	 * Scans every network by type name and returns true when any WIFI or MOBILE entry is
	 * connected; other types do not count.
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
		// Only warns; the form stays usable without a connection.
		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Registers the new customer and, on success, logs them in.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {

		private Context mContext;

		public Load(Context context) {

			mContext = context;
		}

		public Load() {
		}

		public void setActivity(Activity activity) {
			this.activity = activity;
		}

		JSONArray json_data;
		Activity activity;
		String image;
		/**
		 * Created and shown in onPreExecute, dismissed in onPostExecute.
		 */
		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... arg0) {

			// Filled with the form copies; address, city, zip_code, newsletter and dob are sent as
			// empty strings.
			JSONObject obj = new JSONObject();

			InputStream is = null;

			try {
				obj.put("customer_name", user1);
				obj.put("password", pass1);
				obj.put("customer_number", phone1);
				obj.put("customer_email", email1);
				obj.put("customer_address", "");
				obj.put("city", "");
				obj.put("zip_code", "");
				obj.put("newsletter", "");
				obj.put("dob", "");

			} catch (JSONException e) {
			}

			String json = String.valueOf(obj);

			json = json.replace("\\", "");

			JSONArray jsonArray = new JSONArray();
			// The request body is a one-element array, e.g.
			// [{"customer_name":"...","password":"...",...}].
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// Endpoint is the R.string.url value with the R.string.signup path appended.
			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.signup));
			put.addHeader("X-Apikey", "");
			try {

				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");

				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				put.addHeader("Accept", "application/json");

				put.addHeader("Content-type", "application/json");

				put.setEntity(se);

			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();

			}

			try {

				// If the request throws, is stays null and the read step below fails into its
				// empty catch.
				HttpResponse response = httpClient.execute(put, localContext);

				HttpEntity httpEntity = response.getEntity();

				is = httpEntity.getContent();

			} catch (Exception e) {

				e.getLocalizedMessage();

			}

			try {

				// Reads the body line by line with an 8-character buffer, rejoining lines with
				// "\n".
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);

				StringBuilder sb = new StringBuilder();

				String line = null;

				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");

				}

				is.close();

				// If reading failed, json still holds the request text, which has no "status", so
				// parsing below throws and value stays 0.
				json = sb.toString();

			} catch (Exception e) {
			}

			try {

				JSONObject response = new JSONObject(json);
				String status = response.getString("status");

				// Status is compared as a string: "200" gives 2, "500" gives 1, and anything else
				// leaves 0 ("Try Again").
				if (status.equals("200")) {

					value = 2;

				}

				else if (status.equals("500")) {

					value = 1;

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (value == 1) {
				Toast.makeText(SignUp.this, "Already Exist", Toast.LENGTH_LONG)
						.show();
			} else if (value == 2) {
				Toast.makeText(SignUp.this, "Signup Successfully !!",
						Toast.LENGTH_LONG).show();

			

				// Login runs only after a "200" signup, reusing the same phone and password
				// copies.
				SignUp.LoginTask login = new SignUp.LoginTask();
				login.execute();

			} else {
				Toast.makeText(SignUp.this, "Try Again", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reset before the request so a previous result is not shown again.
			value = 0;
			progressDialog = new ProgressDialog(SignUp.this);
			progressDialog.setMessage("Please Wait ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/**
	 * Logs the just registered customer in and stores their details.
	 */
	public class LoginTask extends AsyncTask<Void, Void, Void> {

		JSONArray json_data;

		String image;
		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... arg0) {

			JSONObject obj = new JSONObject();

			InputStream is = null;

			try {
				// Login is keyed by phone number, with the device token and password.
				obj.put("customer_number", phone1);
				obj.put("device_token", token);
				obj.put("password", pass1);
				

			} catch (JSONException e) {
			}

			String json = String.valueOf(obj);

			json = json.replace("\\", "");

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.signin));
			put.addHeader("X-Apikey", "");
			try {

				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");

				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				put.addHeader("Accept", "application/json");

				put.addHeader("Content-type", "application/json");

				put.setEntity(se);

			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();

			}

			try {

				HttpResponse response = httpClient.execute(put, localContext);

				HttpEntity httpEntity = response.getEntity();

				is = httpEntity.getContent();

			} catch (Exception e) {

				e.getLocalizedMessage();

			}

			try {

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);

				StringBuilder sb = new StringBuilder();

				String line = null;

				// Each line is parsed on its own, so the profile is stored only when a single line
				// holds the whole object with a "data" member.
				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");
					try {
						JSONObject jObj = new JSONObject(line);
						JSONObject data = jObj.getJSONObject("data");

						// Written on the background thread and read later in onPostExecute on the
						// UI thread.
						id=data.getString("id");
						validate = data.getString("isverified");
						wallet = data.getString("wallet_balance");
						
						// A missing key throws JSONException before addLogin, so no record is
						// stored, though id, validate and wallet may already be set.
						LoginAdapt LoginAdapt1 = new LoginAdapt();

						
						String customer_number = data
								.getString("customer_number");
						LoginAdapt1.setcustomer_number(customer_number);

						String customer_name = data.getString("customer_name");
						LoginAdapt1.setcustomer_name(customer_name);

						String customer_email = data.getString("customer_email");
						LoginAdapt1.setcustomer_email(customer_email);

						String customer_address1 = data
								.getString("customer_address");
						LoginAdapt1.setcustomer_address(customer_address1);

						String city1 = data.getString("city");
						LoginAdapt1.setcity(city1);

						String zip_code1 = data.getString("zip_code");
						LoginAdapt1.setzip_code(zip_code1);

						String image1 = data.getString("image");
						LoginAdapt1.setimage(image1);

						String newsletter1 = data.getString("newsletter");
						LoginAdapt1.setnewsletter(newsletter1);

						String dob1 = data.getString("dob");
						LoginAdapt1.setdob(dob1);

						String added_on = data.getString("added_on");
						LoginAdapt1.setadded_on(added_on);

						String added_by = data.getString("added_by");
						LoginAdapt1.setadded_by(added_by);

						String last_booking_date = data
								.getString("last_booking_date");
						LoginAdapt1.setlast_booking_date(last_booking_date);

						String status = data.getString("status");
						LoginAdapt1.setstatus(status);

						// Passes the filled record to handler once per parsed line.
						handler.addLogin(LoginAdapt1);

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
				String status = response.getString("status");

				// Here every status other than "200" gives 1; only an unreadable response leaves
				// 0.
				if (status.equals("200")) {

					value = 2;

				}

				else {

					value = 1;

				}

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (value == 1) {
				Toast.makeText(SignUp.this, "Invalid Login And Password", Toast.LENGTH_LONG)
						.show();
			} else if (value == 2) {
				// Runs on the UI thread; passes phone and password to session.
				session.createUserLoginSession(phone1, pass1);
				SharedPreferences myPrefsnew = getApplicationContext()
						.getSharedPreferences("myPrefsnew", MODE_PRIVATE);
				// id, wallet and token go to "myPrefsnew"; commit writes synchronously before
				// MainActivity starts.
				SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
				prefsEditor.putString("id", id);
				prefsEditor.putString("wallet", wallet);
				prefsEditor.putString("token", token);
				prefsEditor.commit();
				Intent intent= new Intent(SignUp.this, MainActivity.class);
				// The same three values are also passed as extras.
				intent.putExtra("token", token);
				intent.putExtra("id", id);
				intent.putExtra("wallet", wallet);
				startActivity(intent);
				Toast.makeText(SignUp.this, "Login Successfully !!",
						Toast.LENGTH_LONG).show();
		
			} else {
				Toast.makeText(SignUp.this, "Try Again", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			value = 0;
			progressDialog = new ProgressDialog(SignUp.this);
			progressDialog.setMessage("Login user...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	@Override
	protected void onDestroy() {
		 
		 
		 // Clears the password and phone copies, the login results and the shared result code.
		 pass1 = null;
		 
		 phone1 = null;
		 value = 0;
		 validate = null;
		 wallet = null;
		token=null;
		id = null;
	
		super.onDestroy();
	}
}
