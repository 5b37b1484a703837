/*
 * Shows a screen where the logged-in customer changes their password. onCreate reads the customer
 * number from the first row of the login table in login.db. The confirm button checks the three
 * text fields and, when the network is up, starts Load. Load sends the old password, the new
 * password and the customer number in a PUT request to an address built from string resources. It
 * then parses the whole response as one JSON object, and a status of "200" sets value to 1.
 * onPostExecute either reports success and closes the screen or shows an error dialog. The click
 * handler and the background task share data only through the oldpass1, newpass1, conf1, mobileaa
 * and value fields.
 */
package com.beltanor;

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

public class ChangePassword extends Activity  {
    Context context;
    EditText oldpass,newpass,confo;
    ImageButton back;
    LoginDBHandler handlera;
    Button confirm;
    String oldpass1,newpass1,conf1,mobileaa;
    /**
     * Written only by Load.doInBackground, which sets it to 1 when the response status is "200",
     * and read in onPostExecute.
     */
    int value;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		handlera= new LoginDBHandler(this);
		// Nothing here catches errors, so the login table must hold a row. If it is empty,
		// moveToNext returns false, getString throws and onCreate fails.
		SQLiteDatabase db=openOrCreateDatabase("login.db",
				SQLiteDatabase.CREATE_IF_NECESSARY, null);

		db.setVersion(1);
		db.setLocale(Locale.getDefault());
	      db.setLockingEnabled(true);
		String select = "Select * FROM login";
	    Cursor cur = db.rawQuery(select, null);
	    cur.moveToNext();
	    mobileaa=cur.getString(cur.getColumnIndex("customer_number"));
	    cur.close();
		db.close();
		if (!(haveNetworkConnection()))
		 {
				Toast.makeText(this, "No internet connection", Toast.LENGTH_LONG).show();
			}

    oldpass=(EditText)findViewById(R.id.editText1);
    newpass=(EditText)findViewById(R.id.editText2);
    confo=(EditText)findViewById(R.id.editText3);
    
	back = (ImageButton)findViewById(R.id.back);  
	
	back.setOnClickListener(new View.OnClickListener() {
		
		
		@Override
		public void onClick(View v) {
			finish();
			
		}
	});
	
	confirm=(Button)findViewById(R.id.confirm);
	
	confirm.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v){
			hideSoftKeyboard();
			// The raw, untrimmed texts are copied into fields so that the worker thread can read
			// them after this handler returns.
			oldpass1=oldpass.getText().toString();
		    newpass1=newpass.getText().toString();
		    conf1=confo.getText().toString();
			
			// The checks run in order: old empty, new empty, old equal to new, then new equal to
			// the confirmation. Only the last case can send a request. The emptiness checks trim,
			// but the equality checks do not, so "abc " and "abc" count as different passwords. A
			// blank confirmation with a non-blank new password falls to the mismatch errors.
			if(oldpass.getText().toString().trim().equalsIgnoreCase("")) {
	            	oldpass.setError("Please Enter Old Password!!!");
			}else if(newpass.getText().toString().trim().equalsIgnoreCase("")) {
			  newpass.setError("Please Fill Confirm Password!!!");
		 }else if(oldpass1.equals(newpass1))
			{ 
			Toast.makeText(ChangePassword.this, "Old And New Passwords Are Same", Toast.LENGTH_SHORT).show();
			}else if(newpass1.equals(conf1)) {
				if (!(haveNetworkConnection()))
				 {
						Toast.makeText(ChangePassword.this, "No internet connection", Toast.LENGTH_LONG).show();
					}else {
						Load load = new Load();
						load.execute();
					}
				} else {
				 newpass.setError("Password are not match!!!");
				 confo.setError("Password are not match!!!");
		       }
			
		}
	});
	
	
	}
	/**
	 * Reports a connection when any network entry of type WIFI or MOBILE says it is connected.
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
		if (!(haveNetworkConnection())) {
			Toast.makeText(this,
					"No internet connection", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Does nothing when no view has focus, because there is then no window token to pass.
	 */
	public void hideSoftKeyboard() {
	       if (getCurrentFocus() != null) {
	           InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	           inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	       }
	   }
	
	/**
	 * Drops the references to the views and the entered passwords when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		oldpass=null;
		newpass=null;
		confo=null;
		oldpass1=null;
		newpass1=null;
		conf1=null;
		mobileaa=null;
		context=null;
		handlera=null;
		super.onDestroy();
	}

	/**
	 * Runs on a worker thread between onPreExecute, which shows the progress dialog, and
	 * onPostExecute, which acts on value.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
	    
		JSONArray json_data;
		String image;
		ProgressDialog progressDialog;
		
		@Override
		protected Void doInBackground(Void... params) {
			
			JSONObject obj = new JSONObject();
			InputStream is = null;
			try {
				obj.put("old_password",oldpass1);
				obj.put("new_password",newpass1);
				obj.put("customer_number",mobileaa);
				
			} catch (JSONException e) {
		
			}
			// json starts out as the request body text, and the read below replaces it with the
			// response text.
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);
			// http put
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPut put = new HttpPut(getResources().getString(R.string.url)
					+ getResources().getString(R.string.updatepass));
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

				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			/* Reading response */
			try {

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);

				StringBuilder sb = new StringBuilder();
				String line = null;

				// Each line is parsed on its own as a JSON object, and a line that fails to parse
				// is skipped without stopping the loop.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {

						JSONObject jObj = new JSONObject(line);

						String datas = jObj.getString("200");
						if(datas.equals("200"))
						{
							Toast.makeText(ChangePassword.this, "Password Change successfully!!!", Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(ChangePassword.this, "Plese Chack Internet!!!",Toast.LENGTH_SHORT).show();	
						}
					
						JSONObject data = jObj.getJSONObject("data");
						 data.getString("id");
						

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				is.close();
				// The stored text has a newline after each line. A single-line response such as
				// {"status":"200",...} parses below as one object and sets value to 1.
				json = sb.toString();

			} catch (Exception e) {
			}
			// on a failed read this still holds the request body, which has no status
			try
			
			{
				// Any failure to parse the text or find status is swallowed and leaves value at 0,
				// which leads to the error dialog.
				JSONObject response=new JSONObject(json);
				String status=response.getString("status");
				if(status.equals("200"))
				{
					
					value=1;
				}
			}catch(Exception e)
			{
				
			}
			
			
			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The dismiss is wrapped in a try so that a failure there cannot stop the result
			// handling below.
			if (progressDialog.isShowing()) 
			{
				try 
				{
					progressDialog.dismiss();
				} catch (Exception e) {

				}
		
			}
			// On success the screen closes. Otherwise an error dialog appears and the screen stays
			// open, so the fields keep their text for another attempt.
			if(value==1)
			{
				Toast.makeText(getApplicationContext(),
						"Successfully updated the Password.!!",
						Toast.LENGTH_LONG).show();
				
				finish();
			}else
			{
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ChangePassword.this);
				dlgAlert.setMessage("Mobile Number and Password are not match");
				dlgAlert.setTitle("Error");
				dlgAlert.setPositiveButton("OK", null);
				dlgAlert.setCancelable(true);
				dlgAlert.create().show();
				dlgAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				
				}
				});
			}
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Not cancelable, so the user cannot dismiss it while the request is running.
			progressDialog = new ProgressDialog(ChangePassword.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}


}
