/*
 * Shows a screen that asks the user to confirm cancelling one booking. onCreate takes the booking
 * id from the intent extras and the customer number from the first row of the login table in
 * login.db. When the network is up, the yes button starts the Cancel task. Cancel sends both
 * values in a PUT request to an address built from two string resources. Its background step
 * parses the response into the spacial flag and the wallet, deduction and refund strings, and
 * onPostExecute reads those on the UI thread to report the result and store the wallet balance.
 * The back and no buttons only close the screen.
 */
package com.beltanor;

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
	ImageButton back;
	Button yes,no;
	/**
	 * wallet, reduced and refundAmount are written by Cancel.doInBackground from the response and
	 * read later in onPostExecute; they stay null until a response line parses.
	 */
	String id,idaa,mobile,reduced,wallet,refundAmount,date;
	Integer position;
	Context context;
	LoginDBHandler handlera;
	/**
	 * Set to 1 only when a response line carries status "200"; left at 0 on any failure, which
	 * onPostExecute treats as "Try Again".
	 */
	int spacial;
	
	   @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cencelbooking);
			
			// With no extras, position, date and idaa all stay null, and the request is sent
			// without a usable booking id.
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null)
		        {
				position = (Integer)bundle.get("position");
				date = (String)bundle.get("date");
			    idaa = (String)bundle.get("id");
		         }
			// Any failure here is swallowed and leaves mobile null. For example, an empty login
			// table makes moveToNext return false, and getString then throws.
			try
				{
			 handlera= new LoginDBHandler(this);
				
				SQLiteDatabase db=openOrCreateDatabase("login.db",
						SQLiteDatabase.CREATE_IF_NECESSARY, null);

				db.setVersion(1);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(true);
				String select = "Select * FROM login";
				Cursor cur = db.rawQuery(select, null);
				// Only the first row of the login table is read.
				cur.moveToNext();
				mobile=cur.getString(cur.getColumnIndex("customer_number"));
				cur.close();
				db.close();
				
				
				}
			
				catch(Exception e){

				}

			back = (ImageButton)findViewById(R.id.back);  
			back.setOnClickListener(new View.OnClickListener() {
	  			
	  			
	  			@Override
	  			public void onClick(View v) {
	  				finish();
	  			}
	  		});
			
			no = (Button)findViewById(R.id.no);  
			no.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			yes = (Button)findViewById(R.id.yes);  
			yes.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					if (!(haveNetworkConnection())) {
						Toast.makeText(
								CancelBooking.this,
								"No internet connection",
								Toast.LENGTH_LONG).show();
					} else {
                     // The task closes the screen once the result toast and the wallet save ran.
                     Cancel cencel=new Cancel();
                     cencel.execute();
					}

				}
			});
	   }
	   /**
	    * Reports a connection when any network entry of type WIFI or MOBILE says it is connected;
	    * entries of other types are ignored.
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
			// Only warns; the yes button still rechecks the network before it starts the task.
			if (!(haveNetworkConnection())) {
				Toast.makeText(getApplicationContext(),
						"No internet connection", Toast.LENGTH_LONG).show();
			}
		}
	   /**
	    * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on
	    * a worker thread and shares results through the outer fields.
	    */
	   public class Cancel extends AsyncTask<Void, Void, Void> {
		    
			JSONArray json_data;
			String image;
			ProgressDialog progressDialog;
			
			@Override
			protected Void doInBackground(Void... params) {
				
				JSONObject obj = new JSONObject();
				InputStream is = null;
				try {
					obj.put("mobile_no",mobile);
					obj.put("booking_id",idaa);
					
				} catch (JSONException e) {
			
				}
				String json = String.valueOf(obj);
				json.replace("\\", "");
				// The body is the object wrapped in a one-element array, e.g.
				// [{"mobile_no":"...","booking_id":"..."}].
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(obj);
				// http put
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
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// If the request throws, is stays null. The reader below then fails inside its
				// try, doInBackground returns null and spacial stays 0.
				try {
					HttpResponse response = httpClient.execute(put, localContext);

					HttpEntity entity = response.getEntity();
					is = entity.getContent();
				} catch (Exception e) {
					e.getLocalizedMessage();
				}
				String result = null;
				/* Reading response */
				try {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "UTF-8"), 8);

					StringBuilder sb = new StringBuilder();
					String line = null;

					// Each line is parsed as a complete JSON object, and a line that does not
					// parse is skipped. The data object is read before status, so a line without
					// data never sets the flag. A line with status "200" but no wallet_balance
					// sets spacial to 1 and leaves wallet null.
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
						try {

							JSONObject jObj = new JSONObject(line);
							

							JSONObject data = jObj.getJSONObject("data");
							String status=jObj.getString("status");
							if (status.equals("200"))
							{
								spacial=1;
							}
							
							 wallet = data.getString("wallet_balance");
							 reduced=data.getString("deductAmount");
							 refundAmount=data.getString("Amount Refund");

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					is.close();
					result = sb.toString();

					return null;
				} catch (Exception e) {
                return null;
				}
			}

			@Override
			protected void onPostExecute(Void paramVoid) {
				super.onPostExecute(paramVoid);

				// The result toast and the wallet save run only inside this branch, while finish
				// below runs in every case.
				if (progressDialog.isShowing()) 
				{
					try 
					{
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				
					if(spacial==1)
				
					{
						Toast.makeText(CancelBooking.this, " Booking Canceled \n" +
								" Ammount Deduct : "+reduced +"\n" +
										" Amount Refund : "+refundAmount, Toast.LENGTH_LONG).show();
				// The balance is stored under the key "wallet" in the private preferences file
				// myPrefsnew, and commit writes it before returning.
				SharedPreferences	myPrefsnew  = getApplicationContext().getSharedPreferences("myPrefsnew",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
	        prefsEditor.putString("wallet", wallet);
			prefsEditor.commit();
				
					}else
					{
						Toast.makeText(CancelBooking.this, "Try Again", Toast.LENGTH_SHORT).show();
					}
				
				
					
				}
				finish();
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Not cancelable, so the user cannot dismiss it while the request is running.
				progressDialog = new ProgressDialog(CancelBooking.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

		}

	   
	
}
