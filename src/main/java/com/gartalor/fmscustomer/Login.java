/*
 * Runs the customer sign-in screen: it starts MainActivity when the session already holds a name
 * and password, and otherwise validates the phone field, checks connectivity and starts a Load
 * task. Load sends the sign-in request on a background thread, saves the returned profile through
 * LoginDBHandler and sets the shared field value to 0, 1 or 2. onPostExecute reads value along
 * with the id, wallet and token fields written earlier. On success it opens a session, stores
 * those values in preferences and starts MainActivity. onDestroy clears all of these shared
 * fields.
 */
package com.gartalor.fmscustomer;

import com.beltanor.Forgot;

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
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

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

public class Login extends Activity {
	private EditText phone;
	private EditText pass;
	/**
	 * Hold the phone and password text captured on the button tap. Load reads them from its
	 * background thread, so they must be set before execute is called.
	 */
	String phone1,pass1;
	private Button mRegister;
	TextView join,forgot;
	/**
	 * Outcome of the last attempt: 0 after the reset in onPreExecute, which stays when no status
	 * could be read; 1 for a non-200 status; 2 for status "200".
	 */
	int value;

    String id,validate,wallet,token;
	String customer_number,customer_name,customer_email, customer_address, city,zip_code, image,newsletter, dob,added_on,added_by,last_booking_date,status;
	LoginDBHandler handler;
	UserSessionManager session;

	/**
	 * Deletes depth-first because File.delete removes only empty directories, so each child goes
	 * before its parent. The first child that fails stops the walk and returns false, leaving
	 * later entries in place. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return dir.delete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Session class instance
		session = new UserSessionManager(getApplicationContext());


		setContentView(R.layout.login);

		handler = new LoginDBHandler(this);

		// get user data from session
		HashMap<String, String> user = session.getUserDetails();
		
		//for Device Token

		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_PRIVATE);
		// Null when no token has been saved. org.json drops a key that is put with a null value,
		// so the request then carries no device_token.
		token = myPrefs.getString("token", null);

        // name
		String name = user.get("name");

        // password
		String password = user.get("password");

        // No finish() follows, so the rest of onCreate still runs and this screen stays beneath
        // MainActivity on the back stack.
        if(name != null  && password != null){
            // Staring MainActivity
            Intent i = new Intent(Login.this, MainActivity.class);
            startActivity(i);
        }
		
		phone = (EditText) findViewById(R.id.editText1);
		pass = (EditText) findViewById(R.id.editText2);
		join = (TextView) findViewById(R.id.textView8);
		// The sign-up link gets its listener only when a network is present at creation. If the
		// device is offline at that moment, tapping the link does nothing for the life of this
		// activity.
		if (!haveNetworkConnection()) {

			Toast.makeText(Login.this, "No internet connection",
					Toast.LENGTH_LONG).show();

		} else {

			join.setOnClickListener(new OnClickListener() {
				//on click take us to signup page.
				@Override
				public void onClick(View v) {
					Intent in = new Intent(Login.this, SignUp.class);
					startActivity(in);
				}
			});

		}
		
		mRegister = (Button) findViewById(R.id.button1);
		mRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				phone1 = phone.getText().toString();
				pass1 = pass.getText().toString();

				// Any input shorter than 9 characters is rejected, including empty input. For
				// example, "12345678" (8 characters) shows the error and "123456789" (9
				// characters) proceeds.
				if (phone1.equals("") || phone1.length() < 9) {
					
					phone.setError("Contect Number Should Be 10 Digit Long");
				}  else {

					if (!haveNetworkConnection()) {

						Toast.makeText(Login.this, "No internet connection",
								Toast.LENGTH_LONG).show();

					} else {

						Load load = new Load();
						load.execute();

					}

				}
			}
		});
		forgot = (TextView) findViewById(R.id.textView6);
		forgot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Login.this, Forgot.class);
				startActivity(in);
			}
		});

	}
	
	/**
	 * Sends the launcher's home intent, which moves the app to the background instead of finishing
	 * it.
	 */
	public void exitAppMethod() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first, and then the home screen is brought up.
		super.onBackPressed();

		exitAppMethod();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!haveNetworkConnection()) {

			Toast.makeText(getApplicationContext(), "No internet connection",
					Toast.LENGTH_LONG).show();

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Scans every network the system reports and returns true if any network whose type name is
	 * WIFI or MOBILE is connected. Other network types do not count.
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
	 * Results go back through Login's fields rather than through the task's result type, which is
	 * Void.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;
		@Override
		protected Void doInBackground(Void... voids) {
			JSONObject userValue = new JSONObject();
			try {
				// Add key/value pairs
				userValue.put("customer_number", phone1);
				userValue.put("device_token", token);
				userValue.put("password", pass1);

			} catch (JSONException e) {

			}

			// This is not the request body. It is replaced by the response text after reading and
			// kept only if reading fails, in which case the status parse at the end finds no
			// status and value stays 0.
			String json = String.valueOf(userValue);
	        json = json.replace("\\","");
			// Convert JSONObject to JSONArray
			JSONArray jsonArray = new JSONArray();
			// The body is a one-element array, e.g.
			// [{"customer_number":"...","device_token":"...","password":"..."}], not the bare
			// object.
			jsonArray.put(userValue);

			StringBuilder sb = new StringBuilder();

			HttpClient httpClient = new DefaultHttpClient();

			HttpContext localContext = new BasicHttpContext();

			// The endpoint is the base URL resource followed by the sign-in path resource.
			HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.signin));

			httpPut.addHeader("X-Apikey", "");

			try {

				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");

				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));

				httpPut.addHeader("Accept", "application/json");

				httpPut.addHeader("Content-type", "application/json");

				httpPut.setEntity(se);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			InputStream is = null;
			try {
				// Any failure here leaves is null. The read below then throws inside its catch, so
				// no profile is stored.
				HttpResponse httpResponse = httpClient.execute(httpPut,
						localContext);

				is = httpResponse.getEntity().getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			
			try {
				// 8 is the buffer size in characters.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				
				
				String line = null;
				// Each line is parsed on its own as a complete JSON object holding a "data"
				// object. A response spread over several lines fails on every line and saves
				// nothing, though the joined text is still checked for status below.
				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");

				

					try {
						JSONObject jObj = new JSONObject(line);

						JSONObject  data= jObj.getJSONObject("data");

						// id, validate and wallet are activity fields that onPostExecute reads
						// later. getString throws on a missing key, which abandons the rest of
						// this line's record.
						id = data.getString("id");
						
						validate = data.getString("isverified");
						
						wallet = data.getString("wallet_balance");

						LoginAdapt loginadapt = new LoginAdapt();

						customer_number = data.getString("customer_number");
					    loginadapt.setcustomer_number(customer_number);
						
						customer_name = data.getString("customer_name");
					    loginadapt.setcustomer_name(customer_name);

						customer_email = data.getString("customer_email");
					    loginadapt.setcustomer_email(customer_email);

						customer_address = data.getString("customer_address");
					    loginadapt.setcustomer_address(customer_address);

						city = data.getString("city");
					    loginadapt.setcity(city);

						zip_code = data.getString("zip_code");
					    loginadapt.setzip_code(zip_code);

						// Resolves to Load's own image field, which shadows the activity's field
						// of the same name.
						image = data.getString("image");
					    loginadapt.setimage(image);

						newsletter = data.getString("newsletter");
					    loginadapt.setnewsletter(newsletter);

						dob = data.getString("dob");
					    loginadapt.setdob(dob);

						added_on = data.getString("added_on");
					    loginadapt.setadded_on(added_on);

						added_by = data.getString("added_by");
					    loginadapt.setadded_by(added_by);

						last_booking_date = data.getString("last_booking_date");
					    loginadapt.setlast_booking_date(last_booking_date);

						status = data.getString("status");
					    loginadapt.setstatus(status);
					    
						// One insert happens per parsed line, and the handler always writes the
						// row with id 1.
						handler.addLogin(loginadapt);
						
						

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();
				json = sb.toString();
			} catch (Exception e) {

			}
			// Releases the client's connections whether or not the read succeeded.
			httpClient.getConnectionManager().shutdown();

			try {
				// Status is read from the whole body as a single JSON object. For example, "200"
				// gives 2, "401" gives 1, and a parse error or missing key leaves 0.
				JSONObject response = new JSONObject(json);
				if (response.getString("status").equals("200")) {
					value = 2;
				} else {
					value = 1;
				}

			} catch (Exception e) {
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			// The dialog is created in onPreExecute, which runs before this on the UI thread.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
			}
			// Each outcome gets its own message; 0 covers network and parsing failures.
			if (value == 1) {
				Toast.makeText(Login.this, "Invalid Login And Password",
						Toast.LENGTH_LONG).show();
			} else if (value == 2) {
				// Creating user login session
	            session.createUserLoginSession(phone1, pass1);

				// This is a separate preference file from "myPrefs", which onCreate reads. commit
				// writes synchronously, before MainActivity starts.
				SharedPreferences settings = getApplicationContext().getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
			        editor.putString("id", id );
				editor.putString("wallet", wallet);
					editor.putString("token", token);
			        editor.commit();

		        // Staring MainActivity
		        Intent i = new Intent(Login.this, MainActivity.class);
		        // The same three values are also passed as extras, so MainActivity can get them
		        // from either source.
		        i.putExtra("token",token);
		        i.putExtra("id", id);
		        i.putExtra("wallet", wallet);
		        startActivity(i);
				
				Toast.makeText(Login.this, "Login Successfully !!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(Login.this, "Try Again", Toast.LENGTH_LONG).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Resets the outcome so that a failed retry cannot reuse an earlier attempt's 2.
			value = 0;
			progressDialog = new ProgressDialog(Login.this);
			progressDialog.setMessage("Login user...");
			// The user cannot dismiss the dialog while the request runs; only onPostExecute
			// dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
	}
	@Override
	protected void onDestroy() {

		// Clears the credentials and profile copies the activity holds before it is destroyed.
		phone1 = null;
		pass1 = null;
		value =0 ;
		validate=null;
		wallet=null;
		token=null;
		id=null;
		customer_number=null;
		customer_name=null;
		customer_email=null;
		customer_address=null;
		city=null;
		zip_code=null;
		image=null;
		newsletter=null;
		dob=null;
		added_on=null;
		added_by=null;
		last_booking_date=null;
		status=null;
		super.onDestroy();
	}
}
