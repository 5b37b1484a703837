/*
 * Shows a booking passed in through the launching Intent next to the customer's wallet balance,
 * and lets the customer cancel the booking, apply a coupon, or confirm it. onCreate reads the
 * customer's mobile number, name and email from the first row of the local login table, reads a
 * user id from shared preferences, fills the views, and sets the amount due to the fare minus the
 * wallet balance, with 0 as the floor. Cancel, Coupon and Load each send one JSON object, wrapped
 * in an array, by HTTP PUT and set activity fields from the reply; onPostExecute reads those
 * fields on the UI thread. A coupon applied earlier changes calculated, which decides whether
 * confirm runs Load or hands off to SpacialMidiator.
 */
package com.beltanor;

import com.gartalor.fmscustomer.DBHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;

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

public class PlaceOrder extends ActionBarActivity {
	
	/**
	 * Raw wallet balance text from the Intent extras. Both due-amount calculations parse it as a
	 * float, so it must hold numeric text.
	 */
	String wallet_balance;
	TextView wallet_show;
	TextView amount_topay;
	TextView remaining_wallet;
	String bookingid;
	String dest1;
	String startaz1;
	String goods1;
	String fare1;
	String userName1;
	TextView startText, destText, goodsText, packagingText, helperText, dateText, kmText, fareText;
	Button cancel;
	/**
	 * Boxed flag taken from the extras. A value of 0 is shown as "No" and any other value as
	 * "Yes".
	 */
	Integer packaging;
	String packaginga;
	Integer helper;
	String Helpera;
	EditText cou;
	Button coupon;
	Button conform;
	String discount_amount;
	String after_discount;
	String Updated_wallet;
	/**
	 * alpha holds the fare, beta holds the wallet balance, and calculated holds alpha minus beta,
	 * clamped to 0 once the wallet covers the fare.
	 */
	float alpha;
	float beta;
	float calculated;
	/**
	 * Whole-number part of the wallet balance, taken by cast, so "12.75" becomes 12.
	 */
	int walletback;
	String name,email,mobile,txnid,mihpayid,nameaa,emailaa;
	String userid;
	/**
	 * Result of Load: 2 when the reply status is "200", 1 for any other status, and 0 when the
	 * reply could not be parsed.
	 */
	int value;
	/**
	 * Amount sent in the confirm request. Every path that clamps calculated to 0 also sets it to
	 * 0.
	 */
	float amoun;
	String cou1;
	/**
	 * Flags that the background tasks set to 1. Once set, each stays 1 until onDestroy clears it.
	 */
	int couponValid,bookingCancelled;
	DBHandler handler;
	LoginDBHandler handlera;
	String txtDate1;
	 Map<String, String>  map ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeorder);
		android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		 setTitle("Place Order");
		 toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
	        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	               finish();
	            }
	        });
		handlera = new LoginDBHandler(this);
		// Opens login.db directly and reads only its first row for the contact details. The later
		// network requests use these values.
		SQLiteDatabase db = this.openOrCreateDatabase(
				"login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		// only the first stored login row is used
		cur.moveToNext();
		mobile = cur.getString(cur.getColumnIndex("customer_number"));
		nameaa = cur.getString(cur.getColumnIndex("customer_name"));
		emailaa = cur.getString(cur.getColumnIndex("customer_email"));

		cur.close();
		db.close();
		
		
		SharedPreferences pre = getSharedPreferences("myPrefsnew",
				MODE_PRIVATE);
		// Holds null when no "id" was ever stored. The value is sent as customer_id and passed on
		// to SpacialMidiator.
		userid = pre.getString("id", null);
		
		handler = new DBHandler(this);
		startText = (TextView)findViewById(R.id.textView1);
		destText = (TextView)findViewById(R.id.textView2);
		goodsText = (TextView)findViewById(R.id.textView3);
		packagingText = (TextView)findViewById(R.id.Packaging);
		helperText = (TextView)findViewById(R.id.helper);
		dateText = (TextView)findViewById(R.id.textView5);
		kmText = (TextView)findViewById(R.id.textView4);
		fareText = (TextView)findViewById(R.id.fare);
		cou = (EditText)findViewById(R.id.coupon);
		
		
		wallet_show = (TextView)findViewById(R.id.wallet_balance);
		
		amount_topay = (TextView)findViewById(R.id.due_amount);
		
		remaining_wallet = (TextView)findViewById(R.id.remaining_wallet);
		
		
		
		cancel = (Button)findViewById(R.id.cancel_action);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The connection check runs before any task starts, so an offline tap only shows a
				// toast.
				if (!haveNetworkConnection()) {
					Toast.makeText(PlaceOrder.this,"No internet connection",	Toast.LENGTH_LONG).show();
				} else {
					
					Cancel cancel=new Cancel();
				cancel.execute();
				
				}
			}
		});
		
		
		Bundle b = getIntent().getExtras();
		// Without extras every booking field stays null and calculated stays 0, so confirm would
		// take the zero-due path.
		if(b != null){
			
			wallet_balance = (String) b.get("wallet_balance");
			
			
			if(wallet_balance!=null){
				
				wallet_show.setText(wallet_balance);
				
			}
			
			
			// The wallet_balance extra must be present and numeric here, because Float.parseFloat
			// throws on null or non-numeric text even though the display above is guarded.
			walletback = (int) Float.parseFloat(wallet_balance);
			
			
		bookingid = (String) b.get("booking_id");
		
		
		name = (String) b.get("name");
		
		 
		 email=(String) b.get("email");
		
		
		 startaz1 = (String) b.get("places");
			startText.setText(startaz1);
			dest1 = (String) b.get("placesd");
			destText.setText(dest1);
			txtDate1 = (String) b.get("txtDate");
			dateText.setText(txtDate1);
			goods1 = (String) b.get("goods");
			goodsText.setText(goods1);
			fare1 = (String) b.get("fare");
			fareText.setText(fare1);
			String km = (String) b.get("km");
			kmText.setText(km);
			
		// The extra must be an Integer, or the cast throws ClassCastException.
		packaging = (Integer) b.get("packaging");
		 
		 packaginga  = String.valueOf(packaging);
		
		if(packaginga.equalsIgnoreCase("0")){
			 packagingText.setText("No");
			}
			else
			{
				packagingText.setText("Yes");
			}
		helper = (Integer) b.get("Helper");
		 Helpera  = String.valueOf(helper);
		
		if(Helpera.equalsIgnoreCase("0")){
			 helperText.setText("No");
			}
			else
			{
				helperText.setText("Yes");
			}
		
		
         // The fare is read back from the TextView, so it equals the "fare" extra and must be
         // numeric. For example, fare "500" and wallet "120.5" give calculated 379.5.
         alpha = Float.parseFloat(fareText.getText().toString());
         beta = Float.parseFloat(wallet_balance);
		
		// amount still due after using the wallet balance
		calculated =alpha - beta ;
		
		}
		
		coupon = (Button)findViewById(R.id.couponbutton);
		coupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideSoftKeyboard();
				
				cou1 = cou.getText().toString();
				
				if (!haveNetworkConnection()) {
					Toast.makeText(PlaceOrder.this,"No internet connection",	Toast.LENGTH_LONG).show();
				} else {
				Coupon coupon = new Coupon();
				coupon.execute();

				}
			}
		
		});
		
		conform = (Button)findViewById(R.id.conform);
		
		
		// wallet covers the fare: show what is left and nothing to pay
		if (calculated < 0) {
			float remaining = Math.abs(calculated);

			remaining_wallet.setText(String.valueOf(remaining));

			 calculated=0;
			 amoun = 0;
			 amount_topay.setText(String.valueOf(calculated));

		} else {

			amount_topay.setText(String.valueOf(calculated));
			// When the due amount is positive, the remaining-wallet view keeps its layout text.
			if (calculated == 0) {

				remaining_wallet.setText(String.valueOf(calculated));

			} 

		}
		
		conform.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The coupon text is captured here, though only the Coupon task sends it.
				cou1 = cou.getText().toString();
				
				if (!haveNetworkConnection()) {
					Toast.makeText(PlaceOrder.this,"No internet connection",	Toast.LENGTH_LONG).show();
				} else {
				
					// A value of exactly 0 means the wallet covers the fare, whether by clamping
					// or by equal amounts. The booking is then confirmed directly without a
					// payment step.
					if(calculated==0){
						
					amoun = 0;
					Load load = new Load();
					load.execute();
						
					} else {
						
						// When money is still due, booking and customer data go to
						// SpacialMidiator. This screen finishes so back navigation does not return
						// to it.
						Intent intent = new Intent(PlaceOrder.this,SpacialMidiator.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("calculated",calculated);
						
						intent.putExtra("txnid", txnid);
						intent.putExtra("nameaa", nameaa);
						intent.putExtra("emailaa", emailaa);
						intent.putExtra("bookingid", bookingid);
						intent.putExtra("mobile", mobile);
						intent.putExtra("userid", userid);
						
						startActivity(intent);
						finish();
						
					}
					
				}
			
			}
		
		});
		
	}
	
	 /**
	  * Asks the server to cancel the booking, identified by mobile number and booking id. It sets
	  * bookingCancelled when the reply status is "200".
	  */
	 public class Cancel extends AsyncTask<Void, Void, Void> {

		 String image;
		JSONArray json_data;
		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			JSONObject obj = new JSONObject();
			InputStream is = null;

			try {
				
				obj.put("mobile_no", mobile);
				obj.put("booking_id", bookingid);

			} catch (JSONException ex) {

			}

			// This string is not sent: the request body is the array form, for example
			// [{"mobile_no":…,"booking_id":…}]. The json variable is reused later to hold the
			// reply text.
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();

			jsonArray.put(obj);
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the base url resource joined to the booking-cancel resource path.
			HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.bookingcencel));
			httpPut.addHeader("X-Apikey", "");
			StringEntity se;
			try {
				se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(se);
			} catch (UnsupportedEncodingException e1) {

				e1.printStackTrace();
			}

			// If the request fails, is stays null and the reader below throws, which is caught
			// silently. json then still holds the request object, which has no "status" key, so
			// the flag stays 0 and "Try Again" is shown.
			try {
				HttpResponse response = httpClient.execute(httpPut,
						localContext);

				is = response.getEntity().getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);

				StringBuilder sb = new StringBuilder();

				String line = null;

				// Each line is parsed on its own only as a check. The full joined text is parsed
				// again below to read the status.
				while ((line = reader.readLine()) != null) {

					sb.append(line + "\n");

					try {
						JSONObject jObj = new JSONObject(line);
						jObj.getJSONObject("data");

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

				// The status is compared as text, and getString turns a numeric 200 into "200", so
				// either form matches.
				if (response.getString("status").equals("200")) {

					bookingCancelled = 1;

				}

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The result toast and finish run only while the dialog is still showing.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) {

				}

				if (bookingCancelled == 1){
				                                 
					Toast.makeText(PlaceOrder.this, "Booking Canceled",Toast.LENGTH_SHORT).show();
					finish();

				} else {
					Toast.makeText(PlaceOrder.this, "Try Again",
							Toast.LENGTH_SHORT).show();

				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

				// The dialog cannot be cancelled, so it blocks the screen until onPostExecute
				// dismisses it.
				progressDialog = new ProgressDialog(PlaceOrder.this);
				progressDialog.setMessage("Loading...");
				progressDialog.setCancelable(false);
				progressDialog.show();

		}

	}

	 /**
	  * Checks the entered coupon code against the server for this booking and the original fare1,
	  * not any already discounted fare. On success it updates the fare and the due amount.
	  */
	 public class Coupon extends AsyncTask<Void, Void, Void> {

		 String image;
			JSONArray json_data;
			ProgressDialog progressDialog;

			@Override
			protected Void doInBackground(Void... params) {
				JSONObject obj = new JSONObject();
				InputStream is = null;

				try {
					
					obj.put("booking_id", bookingid);
					obj.put("ccode", cou1);
					// fare1 always comes from the extras, so the server always gets the
					// undiscounted total.
					obj.put("ttl", fare1);

				} catch (JSONException ex) {

				}

				String json = String.valueOf(obj);
				json = json.replace("\\", "");
				JSONArray jsonArray = new JSONArray();

				jsonArray.put(obj);
				HttpClient httpClient = new DefaultHttpClient();
				HttpContext localContext = new BasicHttpContext();
				HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.getdiscount));
				httpPut.addHeader("X-Apikey", "");
				StringEntity se;
				try {
					se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					httpPut.addHeader("Accept", "application/json");
					httpPut.addHeader("Content-type", "application/json");
					httpPut.setEntity(se);
				} catch (UnsupportedEncodingException e1) {

					e1.printStackTrace();
				}

				try {
					HttpResponse response = httpClient.execute(httpPut,
							localContext);

					is = response.getEntity().getContent();
				} catch (Exception e) {
					e.getLocalizedMessage();
				}
				
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							is, "UTF-8"), 8);

					StringBuilder sb = new StringBuilder();

					String line = null;

					while ((line = reader.readLine()) != null) {

						sb.append(line + "\n");

						try {
							JSONObject jObj = new JSONObject(line);
							JSONObject data = jObj.getJSONObject("data");
							 
							// If several lines carry a "data" object, the values from the last one
							// win. A line without one leaves the earlier values unchanged.
							after_discount = data.getString("after_discount");
							 
							 discount_amount = data.getString("discount_amount");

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

					if (response.getString("status").equals("200")) {

						couponValid = 1;

					}

				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void paramVoid) {
				super.onPostExecute(paramVoid);

				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				}

				// The button is hidden and the field disabled, so a valid code can be applied only
				// once on this screen.
				if (couponValid == 1) {
					Toast.makeText(PlaceOrder.this, "Coupon Is Valid Discount :" +discount_amount ,Toast.LENGTH_SHORT).show();
					
					 fareText.setText(after_discount);
					 coupon.setVisibility(View.GONE);
					 cou.setEnabled(false);
					 
					 // The due amount is recomputed from the discounted fare with the same
					 // clamping as onCreate. For example, a fare discounted to 400 with a wallet
					 // of 450 shows 50 remaining and 0 due.
					 alpha = Float.parseFloat(after_discount);
			         beta = Float.parseFloat(wallet_balance);
					
					calculated =alpha - beta ;
			         
					if (calculated < 0) {
						float remaining = Math.abs(calculated);

						remaining_wallet.setText(String.valueOf(remaining));

						 calculated=0;
						 amoun = 0;
						 amount_topay.setText(String.valueOf(calculated));

					} else {

						amount_topay.setText(String.valueOf(calculated));
						if (calculated == 0) {

							remaining_wallet.setText(String.valueOf(calculated));

						} 

					}
					

				} else {
					Toast.makeText(PlaceOrder.this, "Invalid Coupon Code",
							Toast.LENGTH_SHORT).show();

				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

					progressDialog = new ProgressDialog(PlaceOrder.this);
					progressDialog.setMessage("Loading...");
					progressDialog.setCancelable(false);
					progressDialog.show();

			}

		}

	
	 /**
	  * Confirms the booking as "paid" with the amount, transaction fields, mobile number and
	  * customer id. The new wallet balance is saved only when the status is "200".
	  */
	 public class Load extends AsyncTask<Void, Void, Void> {
		 String image;
			JSONArray json_data;
			ProgressDialog progressDialog;

			@Override
			protected Void doInBackground(Void... params) {
				JSONObject obj = new JSONObject();
				InputStream is = null;

				try {
					
					obj.put("booking_id", bookingid);
					obj.put("status","paid");
					// On the only path that starts this task, confirm has just set amoun to 0.
					obj.put("amount",amoun);
					obj.put("txnid",txnid);
					obj.put("mihpayid",mihpayid);
					obj.put("mobile_no",mobile);
					obj.put("customer_id",userid);
					
				} catch (JSONException ex) {

				}

				String json = String.valueOf(obj);
				json = json.replace("\\", "");
				
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(obj);
				HttpClient httpClient = new DefaultHttpClient();
				HttpContext localContext = new BasicHttpContext();
				
				HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.conformbooking));
				httpPut.addHeader("X-Apikey", "");
				StringEntity se;
				try {
					se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
					se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
							"application/json"));
					httpPut.addHeader("Accept", "application/json");
					httpPut.addHeader("Content-type", "application/json");
					httpPut.setEntity(se);
				} catch (UnsupportedEncodingException e1) {

					e1.printStackTrace();
				}

				try {
					HttpResponse response = httpClient.execute(httpPut,
							localContext);

					is = response.getEntity().getContent();
				} catch (Exception e) {
					e.getLocalizedMessage();
				}
				
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							is, "UTF-8"), 8);

					StringBuilder sb = new StringBuilder();

					String line = null;

					while ((line = reader.readLine()) != null) {

						sb.append(line + "\n");

						try {
							JSONObject jObj = new JSONObject(line);
							JSONObject data = jObj.getJSONObject("data");
							 
							 // The new wallet balance reported by the server is kept here until
							 // onPostExecute stores it.
							 Updated_wallet = data.getString("wallet_balance");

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

					if (response.getString("status").equals("200")) {

						value = 2;

					} else {
						
						// A reply that parses but has a status other than "200" sets 1. An
						// unparsable reply leaves value at 0, and both cases show the error toast.
						value = 1;
						
					}

				} catch (Exception e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void paramVoid) {
				super.onPostExecute(paramVoid);

				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				}
				
				// The error toast appears for every outcome except 2.
				if(value!=2){
					
					Toast.makeText(PlaceOrder.this,"!!!oops some error please check your internet connection.", Toast.LENGTH_LONG).show();
					
				} 
				
				if(value==2){
					
					Toast.makeText(PlaceOrder.this,"Booking Successfully !!", Toast.LENGTH_LONG).show();
					
					// The balance is written to the same "myPrefsnew" file that onCreate reads the
					// user id from, under the key "wallet". commit writes it before the screen
					// finishes.
					SharedPreferences myPrefsnew = getApplicationContext().getSharedPreferences("myPrefsnew", MODE_PRIVATE);
					SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
					prefsEditor.putString("wallet", Updated_wallet);			
					prefsEditor.commit();
					
					finish();
					
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

					progressDialog = new ProgressDialog(PlaceOrder.this);
					progressDialog.setMessage("Loading...");
					progressDialog.setCancelable(false);
					progressDialog.show();

			}

		}

	 

	    /**
	     * Hides the keyboard using the window token of the focused view, and does nothing when no
	     * view has focus.
	     */
	    public void hideSoftKeyboard() {
	        if(getCurrentFocus()!=null) {
	            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	        }
	    }
	 
	 /**
	  * Reports true when any network of type WIFI or MOBILE is connected. Networks of any other
	  * type are ignored.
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
			// The warning repeats each time the screen comes back to the foreground, but it does
			// not block any action.
			if (!haveNetworkConnection()) {
				Toast.makeText(getApplicationContext(),
						 "No internet connection",
						Toast.LENGTH_LONG).show();
			}
		}
	 
	 @Override
	protected void onDestroy() {
		 // Clears all the stored booking, customer and payment fields before the activity goes
		 // away.
		 dest1 = null;
		 txtDate1=null;
		 startaz1=null;
		 fare1=null;
		 userName1=null;
		 goods1=null;
		 Helpera =null;
		packaginga=null;
		 cou1=null;
		 discount_amount=null;
		 after_discount=null;
		 userid =null;
		 Updated_wallet=null;
		 nameaa=null;
		emailaa=null;
		 mihpayid=null;
		 txnid=null;
		mobile=null;
		name=null;
		email=null;
		bookingid=null;
		wallet_balance=null;
		 walletback=0;
		// These assignments box 0 into the Integer fields.
		packaging=0;
		helper=0;
		 alpha=0;
		 beta=0;
		 calculated=0;
		 value=0;
		 // Resetting these flags means a result from an earlier task is not carried over.
		 amoun=0;couponValid=0; bookingCancelled=0;
		super.onDestroy();
	}
	 
}
