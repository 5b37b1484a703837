/*
 * Lets a logged-in customer change their password: onCreate reads the customer number from the
 * first row of the local login table and wires up the back and confirm buttons. The confirm
 * handler checks the three fields in a fixed order and, only when every check passes and a network
 * is up, starts the Load task. Load sends a PUT whose body is a JSON array holding one object with
 * the old password, new password and customer number. It sets the shared value field to 1 when the
 * response's top-level status is "200", and onPostExecute then either reports success and closes
 * the screen or shows an error dialog.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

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

public class ChangePassword extends Activity {
	EditText oldpass, newpass, confo;
	/**
	 * Raw field text captured on each confirm tap and read later by Load's background thread, so
	 * these must be set before execute is called.
	 */
	String oldpass1, newpass1, conf1;	
	/**
	 * Set to 1 by Load only when the server reports status "200"; onPostExecute reads it to pick
	 * between success and the error dialog.
	 */
	int value;
	ImageButton back;
	Button confirm;
	/**
	 * Customer number loaded from the login table in onCreate and sent with the password change
	 * request.
	 */
	String mobileaa;
	Context context;
	LoginDBHandler handlera ;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.changepassword);
 		handlera = new LoginDBHandler(this);
		// Opens login.db by name rather than through handlera, so the table and column names here
		// must match what the login code writes.
		SQLiteDatabase db = openOrCreateDatabase("login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		// moveToNext puts the cursor on the first row and only that row's customer_number is read,
		// so the login table must hold at least one row when this screen opens.
		cur.moveToNext();
		mobileaa = (cur.getString(cur
				.getColumnIndex("customer_number")));
		cur.close();
		db.close();
		
		// Only warns; the form is still built so the user can retry once a connection comes back.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "No internet connection",
					Toast.LENGTH_LONG).show();
		}
		oldpass = (EditText) findViewById(R.id.editText1);
		newpass = (EditText) findViewById(R.id.editText2);
		confo = (EditText) findViewById(R.id.editText3);

		back=(ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						hideSoftKeyboard();
						oldpass1 = oldpass.getText().toString();
						newpass1 = newpass.getText().toString();
						conf1 = confo.getText().toString();
						// Checks run in order: old password non-blank after trimming, new password
						// at least 6 characters, old and new differ, new matches confirmation,
						// network present. Each failure marks the field or shows a toast and stops
						// there.
						if (!oldpass.getText().toString().trim()
								.equalsIgnoreCase("")) {
							// The new password is not trimmed, so "abc12" (5 chars) fails but
							// "abc12 " (6 chars with a space) passes.
							if(!newpass1.equals("") && newpass1.length()>= 6){
								// Case-sensitive compare, so "Secret1" and "secret1" count as
								// different passwords.
								if (oldpass1.equals(newpass1)) {
									Toast.makeText(ChangePassword.this,
											"Old And New Passwords Are Same",
											Toast.LENGTH_SHORT).show();
								} else {
									// The request starts only when the confirmation matches
									// exactly and the connectivity check passes at tap time.
									if (newpass1.equals(conf1)) {
										if (!haveNetworkConnection()) {
											Toast.makeText(ChangePassword.this,
													"No internet connection",
													Toast.LENGTH_LONG).show();
										} else {
											Load load = new Load();
											load.execute();
										}
									} else {
										newpass
												.setError("Password are not match!!!");
										confo
												.setError("Password are not match!!!");
									}
								}
							} else {
								newpass
								.setError("Password Should be 6 digit long!!!");								
							}
						} else {
							oldpass.setError("Please Enter Old Password!!!");
						}
					}
				});
	}	
	
	/**
	 * Walks every network the system reports and returns true if any WIFI or MOBILE entry is
	 * connected; other type names never count.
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
		// Repeats the warning each time the screen returns to the foreground, not only on first
		// launch.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "No internet connection",
					Toast.LENGTH_LONG).show();
		}

	}

	public void hideSoftKeyboard() {
	    // With no focused view there is no window token to pass, so the call is skipped.
	    if(getCurrentFocus()!=null) {
	        InputMethodManager inputMethodManager = 
	            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}

	@Override
	protected void onDestroy() {
		oldpass = null;
		newpass = null;
		confo = null;
		oldpass1 = null;
		newpass1 = null;
		conf1 = null;
		mobileaa = null;
		context = null;
		handlera=null;
		super.onDestroy();
	}
	/**
	 * Runs the request off the main thread; onPreExecute and onPostExecute bracket it on the UI
	 * thread with a progress dialog.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ChangePassword.this);
			progressDialog.setMessage("Loading...");
			// Non-cancelable, so the user cannot leave or tap confirm again until onPostExecute
			// dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
	   }
		@Override
		protected Void doInBackground(Void... params) {
					
			JSONObject obj = new JSONObject();
			 InputStream is=null;
			 try {
		    	// A JSONException here is swallowed, which would send the object without the key
		    	// that failed.
		    	obj.put("old_password",oldpass1);
				obj.put("new_password",newpass1);
				obj.put("customer_number",mobileaa);
		
			} catch (JSONException e1) {

			}
	        String json = String.valueOf(obj);
	        json = json.replace("\\", "");
	        JSONArray jsonArray = new JSONArray();
	        // The server receives an array with one element, for example
	        // [{"old_password":"a","new_password":"b","customer_number":"c"}].
	        jsonArray.put(obj);
	       HttpClient httpClient=new DefaultHttpClient();
	       HttpContext localContext=new BasicHttpContext();
	       // The endpoint is the base url string resource followed directly by the updatepass
	       // resource, with no separator added.
	       HttpPut put = new HttpPut(getResources().getString(R.string.url) + 
					getResources().getString(R.string.updatepass));
	        put.addHeader("X-Apikey", "");	       
	        StringEntity se;
			try {
				se = new StringEntity( jsonArray.toString(), "application/json", "UTF-8");
				 se.setContentType(new BasicHeader("Content-Type", "application/json"));
		         put.addHeader("Accept", "application/json");
		         put.addHeader("Content-type", "application/json");
				put.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	       

        
	      try{
	    	  // If execute or getContent throws, is stays null; the reader below then fails, parts
	    	  // stays null, the final parse throws, and value is left unchanged.
	    	  HttpResponse response=httpClient.execute(put, localContext);
				is = response.getEntity().getContent();
			} catch (Exception e){

				e.getLocalizedMessage();
			}
			BufferedReader reader=null;
			String parts = null;
			StringBuilder sb = new StringBuilder();
			 try
		        {
		  			reader = new BufferedReader
			        (new InputStreamReader(is, "UTF-8"), 8);

			    	

			        String line = null;
			        while ((line = reader.readLine()) != null)
			        {
			            sb.append(line + "\n");
			             // Each line is also parsed on its own; a line that is not a JSON object
			             // with the expected keys throws JSONException, which is only printed.
			             try {
				     	
				   	        JSONObject jObj = new JSONObject(line);
				   	       String status = jObj.getString("200");
				   	      
				   	        if(status.equals("200")){
				         
				   	        	Toast.makeText(ChangePassword.this,
										"Password Change successfully!!!",
										Toast.LENGTH_SHORT).show();
				   	        }
				   	        else{

				   	      	  Toast.makeText(ChangePassword.this, "Plese Chack Internet!!!" ,Toast.LENGTH_SHORT).show();	
				 	         }
				   	        JSONObject data = jObj.getJSONObject("data");
				   	       String id = data.getString("id");
				   	
				     	} catch (JSONException e) {
						e.printStackTrace();
				     	}
			        }
			        // The newline-joined body built in sb becomes parts, so a single-line response
			        // is still parsed whole below.
			        is.close();
			        parts = sb.toString();
		        } catch (Exception e){}
			      try {
			          // Success is judged only by the top-level "status" key equal to "200"; any
			          // parse error or missing key leaves value as it was.
			          JSONObject object = new JSONObject(parts);
			          String status = object.getString("status");
			          if (status.equals("200")) 
			          {
			        	  value = 1;	
			           }
		      	 } catch (Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			 // The dialog is dismissed before the outcome is shown, in a guard so a failure to
			 // dismiss does not stop the result handling.
			 if (progressDialog.isShowing()) {
	                try {
	                    progressDialog.dismiss();
	                } catch (Exception e) { }
	            }
			 // On success the toast uses the application context because finish() closes this
			 // activity right after.
			 if(value==1){
				 Toast.makeText(
							getApplicationContext(),
							"Successfully updated the Password.!!",
							Toast.LENGTH_LONG).show();
					finish();
			 }
			 else{				
				 AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(ChangePassword.this);
					
					dlgAlert.setMessage("Mobile Number and Password are not match");
					dlgAlert.setTitle("Error");
					dlgAlert.setPositiveButton("OK",null);
					dlgAlert.setCancelable(true);
					dlgAlert.create().show();
					dlgAlert.setPositiveButton("Ok",
					    new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        }
					});
				 
			 }

		}		

	}
	
}
