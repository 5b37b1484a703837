/*
 * Registration screen: tapping Register validates the fields, checks for a network, and runs Load,
 * which sends a PUT to the signup resource with a one-element JSON array holding the new customer.
 * If that returns status "200", Load's onPostExecute starts LoginTask. LoginTask sends a PUT to
 * the signin resource with the phone number, device token and password, stores each returned user
 * record through LoginDBHandler, and on success saves the session and preferences and opens
 * MainActivity. Both tasks read the field strings captured at click time and report through the
 * shared value field, so a login only ever follows a successful signup.
 */
package com.beltanor;

import com.gartalor.fmscustomer.Login;
import com.gartalor.fmscustomer.MainActivity;
import com.gartalor.fmscustomer.UserSessionManager;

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
import android.view.View.OnClickListener;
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

public class SignUp extends Activity {
	private EditText user, pass, phone, email,con_pass;
	private Button mRegister;
	/**
	 * Copied from the inputs on each Register tap and read later by both background tasks;
	 * validate, wallet and id are filled from the login response.
	 */
	String user1, pass1, phone1, email1,con_pass1, validate,wallet;
	UserSessionManager session;
	LoginDBHandler handler;
	/**
	 * Result code shared by both tasks: 0 when the response could not be read or parsed, 1 when
	 * the server rejected the request, 2 on success. Each onPreExecute resets it so an earlier
	 * result cannot leak into the next run.
	 */
	int value = 0;
	ImageButton back;
	String token,id;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = new UserSessionManager(getApplicationContext());
		setContentView(R.layout.signup);
		handler = new LoginDBHandler(SignUp.this);
		// An existing session with both name and password jumps straight to MainActivity, but this
		// activity is not finished, so setup below still runs.
		final HashMap<String, String> userDetails = session.getUserDetails();
		final String nam = userDetails.get("name");
		final String pwd = userDetails.get("password");
		if (nam != null && pwd != null) {
			Intent intent = new Intent(SignUp.this, MainActivity.class);
			startActivity(intent);
		}
		SharedPreferences preferences = getSharedPreferences("myPrefs",MODE_PRIVATE);
		 // Null when no token was ever stored; LoginTask then sends it as the device token, and
		 // JSONObject.put with a null value leaves the key out.
		 token=preferences.getString("token", null);
		user = (EditText) findViewById(R.id.editText1);
		pass = (EditText) findViewById(R.id.editText4);
		email = (EditText) findViewById(R.id.editText2);
		phone = (EditText) findViewById(R.id.editText3);
		con_pass = (EditText) findViewById(R.id.editText5);
		back = (ImageButton) findViewById(R.id.imageButton);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(SignUp.this, Login.class);
				startActivity(it);

			}
		});

		mRegister = (Button) findViewById(R.id.button1);
		mRegister.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in a fixed order and only the first failure is reported per tap:
				// phone, name, email present, email format, then password match.
				user1 = user.getText().toString();
				pass1 = pass.getText().toString();
				email1 = email.getText().toString();
				phone1 = phone.getText().toString();
				con_pass1 = con_pass.getText().toString();
				if (!isValidPhone(phone1)) {
					// Requires exactly ten digits, so "98765 43210" or "+919876543210" fails here
					// before any other field is checked.
					phone.setError("Contect Number Should Be 10 Digit Long");
				}	 
				else if (!isValidNull(user1))
				{
					user.setError("name cannot be empty");
				}
				else if (!isValidNull(email1))
					{
					email.setError("email cannot be empty");
				}
				else if (!isValidEmail(email1))
				{
					email.setError("Invalid Email");
				}
				else if (!pass1.equals(con_pass1))
				{
					Toast.makeText(SignUp.this, "Password Are not match", Toast.LENGTH_LONG).show();
				}
			 
					else
			        {     
					// Offline taps show a toast and start no task, so value and the dialog stay
					// untouched.
					if (!haveNetworkConnection()) {
						Toast.makeText(SignUp.this, "No internet connection",
								Toast.LENGTH_LONG).show();
					} else {
				Load loadcallme = new Load();
				loadcallme.execute();}}}
		});
	}
	private boolean isValidEmail(String email1) {
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
						+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email1);
		return matcher.matches();
	}
	private boolean isValidNull(String user1) {
		// False for null or "", but a string of spaces passes.
		return user1 != null && !user1.isEmpty();	}

	private boolean isValidPhone(String phone1) {
		// matches() tests the whole string, so "12345678901" (eleven digits) fails even though it
		// contains ten.
		Pattern pattern = Pattern.compile("[0-9]{10}");
		Matcher matcher = pattern.matcher(phone1);
		return matcher.matches();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default handling finishes this screen first, then Login is started in its place.
		Intent intent = new Intent(SignUp.this, Login.class);
		startActivity(intent);
	}

	/**
	 * Walks every network reported by getAllNetworkInfo and returns true if any WIFI or MOBILE
	 * entry is connected; other network types never count.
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

	public class Load extends AsyncTask<Void, Void, Void> {
		JSONArray json_data;
		ProgressDialog progressDialog;
		String image;
		Activity activity;
		private Context mContext;
		public Load(Context context) {
		   mContext = context;
		}
		public Load() {
			}

		public void setActivity(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected Void doInBackground(Void... unused) {
			// Address, city, zip code, newsletter and date of birth are sent as empty strings;
			// only name, password, number and email come from the form.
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
			// This string is replaced by the response body below; if reading fails, it still holds
			// the request, which has no "status" key, so parsing throws and value stays 0 ("Try
			// Again").
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			// The body is an array wrapping the single object, e.g. [{"customer_name":"A",...}].
			JSONArray jsonsp = new JSONArray();
			jsonsp.put(obj);
			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the concatenation of two string resources: the base url plus the
			// signup path.
			HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)
                     +getResources().getString(R.string.signup));

			String apiKey = "";

			httpPut.addHeader("X-Apikey", apiKey);
			StringEntity se;
			try {
				se = new StringEntity(jsonsp.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				// Any failure here leaves is null, so the reader below throws and its catch leaves
				// json unchanged.
				HttpResponse response = httpclient.execute(httpPut, localContext);
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}

			try {
				// Lines are rejoined with "\n" so the whole body can be parsed as one JSON object.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				is.close();
				json = sb.toString();

			} catch (Exception e) {

			}

			try {
				// Status is compared as text; getString turns a numeric 200 into "200". "200"
				// gives 2 and "500" gives 1 (shown as "Already Exist"); any other status leaves 0.
				JSONObject response = new JSONObject(json);
				String status = response.getString("status");
				if (status.equals("200")) {
					value = 2;
				} else if (status.equals("500")) {
					value = 1;
				}
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			// The dialog created in onPreExecute is always present here, because both run on the
			// UI thread for the same task.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (value == 1) {
				Toast.makeText(SignUp.this, "Already Exist", Toast.LENGTH_LONG).show();
			} else if (value == 2) {

				Toast.makeText(SignUp.this, "Signup Successfully !!", Toast.LENGTH_LONG).show();
				// Chaining here makes the login run only after registration succeeds, and it
				// reuses the same phone1 and pass1.
				LoginTask logincall=new LoginTask();
				logincall.execute();
			} else {
				Toast.makeText(SignUp.this, "Try Again", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			value = 0;
			progressDialog = new ProgressDialog(SignUp.this);
			progressDialog.setMessage("Please Wait ...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_LONG).show();
		}
	}
	public class LoginTask extends AsyncTask<Void, Void, Void> {
		JSONArray json_data;
		ProgressDialog progressDialog;
		String image;
		@Override
		protected Void doInBackground(Void... arg0) {
			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {
				// Login is keyed by phone number rather than name or email.
				obj.put("customer_number", phone1);
				obj.put("device_token", token);
				obj.put("password", pass1);
			} catch (JSONException e) {

			}
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonsp = new JSONArray();
			jsonsp.put(obj);
			HttpClient httpclient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)
                     +getResources().getString(R.string.signin));
			String apiKey = "";
			httpPut.addHeader("X-Apikey", apiKey);
			StringEntity se;
			try {
				se = new StringEntity(jsonsp.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				HttpResponse response = httpclient.execute(httpPut, localContext);
				HttpEntity httpEntity = response.getEntity();
				is = httpEntity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line;
		          	// Each line is parsed as its own JSON object; a line without a complete "data"
		          	// object throws, is logged and skipped, while sb still collects every line for
		          	// the status check below. When several lines parse, each adds a database row,
		          	// and id, validate and wallet keep the values from the last one.
		          	while ((line = reader.readLine()) != null) {
                       sb.append(line + "\n");

                       // each line is parsed on its own and the user record stored locally
                       try {
        					JSONObject jObj = new JSONObject(line);
        					JSONObject data = jObj.getJSONObject("data");
        					id = data.getString("id");
        					validate = data.getString("isverified");
        					wallet = data.getString("wallet_balance");

        					final String customer_numberr, customer_namee, customer_emaill, customer_addresss, cityy, zip_codee, imagee, newsletterr, dobb, added_onn, added_byy, last_booking_datee, statuss;

        					// A missing key throws before addLogin, so a partial record is never
        					// stored.
        					LoginAdapt LoginAdapt1 = new LoginAdapt();

        					customer_numberr = data.getString("customer_number");
        					LoginAdapt1.setcustomer_number(customer_numberr);

        					customer_namee = data.getString("customer_name");
        					LoginAdapt1.setcustomer_name(customer_namee);

        					customer_emaill = data.getString("customer_email");
        					LoginAdapt1.setcustomer_email(customer_emaill);

        					customer_addresss = data.getString("customer_address");
        					LoginAdapt1.setcustomer_address(customer_addresss);

        					cityy = data.getString("city");
        					LoginAdapt1.setcity(cityy);

        					zip_codee = data.getString("zip_code");
        					LoginAdapt1.setzip_code(zip_codee);

        					imagee = data.getString("image");
        					LoginAdapt1.setimage(imagee);

        					newsletterr = data.getString("newsletter");
        					LoginAdapt1.setnewsletter(newsletterr);

        					dobb = data.getString("dob");
        					LoginAdapt1.setdob(dobb);

        					added_onn = data.getString("added_on");
        					LoginAdapt1.setadded_on(added_onn);

        					added_byy = data.getString("added_by");
        					LoginAdapt1.setadded_by(added_byy);

        					last_booking_datee = data.getString("last_booking_date");
        					LoginAdapt1.setlast_booking_date(last_booking_datee);

        					statuss = data.getString("status");
        					LoginAdapt1.setstatus(statuss);

        					// Runs on the background thread, inside the read loop.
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
				// Unlike signup, any status other than "200" counts as bad credentials (1); only
				// an unreadable or unparsable body leaves 0 and shows "Try Again".
				JSONObject response = new JSONObject(json);
				String status = response.getString("status");
				if (status.equals("200")) {
					value = 2;
				} else {
					value = 1;
				}
			} catch (Exception e) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (value == 1) {
				Toast.makeText(SignUp.this, "Invalid Login And Password",
						Toast.LENGTH_LONG).show();
			} else if (value == 2) {
				// Credentials go into the session before MainActivity starts.
				session.createUserLoginSession(phone1, pass1);				
					// A separate preferences file from "myPrefs", where the token was read; commit
					// writes synchronously before MainActivity is launched.
					SharedPreferences myPrefsnew = getApplicationContext().getSharedPreferences("myPrefsnew", MODE_PRIVATE);
		        	SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
		        	prefsEditor.putString("id", id );
		        	prefsEditor.putString("wallet", wallet );
		        	prefsEditor.putString("token", token);
		        	prefsEditor.commit();
			        Intent intent = new Intent(SignUp.this, MainActivity.class);
			        // The same id, wallet and token also travel as extras, so MainActivity
			        // receives them either way.
			        intent.putExtra("token", token);
			        intent.putExtra("id",id);
			        intent.putExtra("wallet",wallet);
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
		// Resets the values shared with the tasks; user1, email1 and con_pass1 are left as they
		// are.
		pass1=null;
		phone1=null;
		value = 0;
		validate=null;
		wallet=null;
		token=null;
		id=null;
		super.onDestroy();
	}
	
}
