/*
 * This activity shows a booking's pickup, destination, vehicle, date, distance and fare, all taken
 * from the launching intent. It subtracts the wallet balance from the fare to get the amount due,
 * and lets the user check a coupon, cancel the booking or confirm it. Customer name, email and
 * mobile come from the local login database, and the customer id comes from shared preferences.
 * Three AsyncTask inner classes each PUT a one-element JSON array to an endpoint built from string
 * resources, then set a flag on the activity that their onPostExecute reads on the UI thread.
 * Confirming either posts the booking as paid when nothing is due, or passes the amount due and
 * customer details to SpacialMidiator.
 */
package com.beltanor;

import com.gartalor.fmscustomer.DBHandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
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

public class Placeordertow extends ActionBarActivity {
	TextView pickupText;

	TextView destText;
	TextView vehicleText;
	TextView packagingText;
	TextView helperText;
	TextView kmText;
	TextView fareText;
	TextView dateText;
	Button cancel;
	Button conform,coupon;
	EditText couponInput;
	TextView wallet_show,amount_topay,remaining_wallet;
	String id,couponCode,discount_amount,after_discount,userid,Updated_wallet;
	/**
	 * Set to 1 by Coupon when the server answers with status "200"; nothing but onDestroy sets it
	 * back to 0.
	 */
	int couponValid;
	/**
	 * Set to 1 by Cancel on a "200" reply, and read in Cancel.onPostExecute to choose between
	 * finishing and asking the user to try again.
	 */
	int bookingCancelled;
	LoginDBHandler loginHandler;
    DBHandler dbHandler;
    /**
     * Result of Load: 2 means the server answered "200", 1 means any other status, and it stays 0
     * when the reply could not be read or parsed.
     */
    int paymentStatus;
    String nameaa,emailaa,mihpayid,txnid,mobile,bookingid,wallet_balance;
    int walletBalanceValue;
    String fare1;
    float fare;
    float wallet;
    /**
     * Fare minus wallet balance, clamped to 0 when the wallet covers the whole fare; the confirm
     * button checks it for exactly 0 to decide whether payment is needed.
     */
    float payable;
    int value=0;
    /**
     * Sent as "amount" by Load; each path shown sets it to 0 before Load runs.
     */
    float amountPaid;
    String startaz1;
    String userName1;
    String dest1;
    String txtDate1;
    String vehical,packaginga;
    Integer packaging;
    
    private android.support.v7.widget.Toolbar toolbar;
    HashMap<String, String> params = new HashMap<String, String>(); 
    private Toolbar toolBar;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeordertow);
		
		toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
	     setSupportActionBar(toolbar);
	     setTitle("Place Order");
	     toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
	     toolbar.setNavigationOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		
		
		// The login table must hold at least one row: moveToNext on a fresh cursor moves to the
		// first row, and the getString calls read customer details from it.
		loginHandler = new LoginDBHandler(this);
		SQLiteDatabase db = openOrCreateDatabase("login.db",
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);

		String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		cur.moveToNext();
		mobile =  cur.getString(cur.getColumnIndex("customer_number"));
		nameaa = cur.getString(cur
				.getColumnIndex("customer_name"));
		emailaa = cur.getString(cur
				.getColumnIndex("customer_email"));
		cur.close();
		db.close();
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefsnew",Context.MODE_PRIVATE);
		// Customer id saved under "id" in myPrefsnew, or null if none was stored; Load sends it as
		// customer_id.
		userid = myPrefs.getString("id", null);
		dbHandler = new DBHandler(this);
		pickupText=(TextView)findViewById(R.id.textView1);
		destText=(TextView)findViewById(R.id.textView2);
		vehicleText=(TextView)findViewById(R.id.textView3);
		packagingText=(TextView)findViewById(R.id.Packaging);
		helperText=(TextView)findViewById(R.id.helper);
		dateText=(TextView)findViewById(R.id.textView5);
		kmText=(TextView)findViewById(R.id.textView4);
		fareText=(TextView)findViewById(R.id.fare);
		couponInput=(EditText)findViewById(R.id.coupon);
		wallet_show=(TextView)findViewById(R.id.wallet_balance);
		amount_topay=(TextView)findViewById(R.id.due_amount);
		remaining_wallet=(TextView)findViewById(R.id.remaining_wallet);
		cancel=(Button)findViewById(R.id.cancel_action);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (haveNetworkConnection() == false) {
					Toast.makeText(Placeordertow.this, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					Cancel cancel = new Cancel();
					cancel.execute();
				}
			}
		});
		// Every value below comes from the intent, and the fare and wallet calculations that
		// follow need "fare" and "wallet_balance" to be parsable numbers.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			id= (String) extras.get("id");
			bookingid= (String) extras.get("booking_id");
			startaz1= (String) extras.get("places");
			pickupText.setText( startaz1);
			dest1= (String) extras.get("placesd");
			destText.setText(dest1);
			wallet_balance= (String) extras.get("wallet_balance");
			// The null check only guards the display; the parse on the next line still needs a
			// numeric string.
			if(wallet_balance!=null){
				wallet_show.setText(wallet_balance);
			}
			// The cast truncates toward zero, so "120.75" gives 120.
			walletBalanceValue= (int) Float.parseFloat(wallet_balance);
			
			txtDate1= (String) extras.get("txtDate");
			dateText.setText(txtDate1);
			vehical= (String) extras.get("vehical");
			vehicleText.setText(vehical);
			fare1= (String) extras.get("fare");
			fareText.setText(fare1);
			// setting value to textview
			String km= (String) extras.get("km");
			kmText.setText(km); 
			
			// The fare is read back from the text view, which at this point holds the "fare"
			// extra.
			fare=Float.parseFloat(fareText.getText().toString());
			wallet= Float.parseFloat(wallet_balance);
			payable=fare-wallet;
		
	}
		coupon=(Button)findViewById(R.id.couponbutton);
		coupon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hideSoftKeyboard();
				
				couponCode=couponInput.getText().toString();
				if (haveNetworkConnection() == false) {
					Toast.makeText(Placeordertow.this, "No internet connection",
							Toast.LENGTH_LONG).show();
				} else {
					Coupon coupon=new Coupon();
					coupon.execute();
				}
			}
		});
		
		// amount left to pay once the wallet balance is applied to the fare
		fare=Float.parseFloat(fareText.getText().toString());
		wallet= Float.parseFloat(wallet_balance);
		payable=fare-wallet;
		// With fare 300 and wallet 450, payable is -150, so the remaining wallet shows 150.0 and
		// the amount due 0.0. With fare 500 and wallet 200, the due amount shows 300.0 and the
		// remaining-wallet view is left unchanged.
		if(payable<0){
			payable= Math.abs(payable);
			remaining_wallet.setText(String.valueOf(payable));
			payable=0;
			amountPaid=0;
			amount_topay.setText(String.valueOf(payable));
		}else{
			amount_topay.setText(String.valueOf(payable));
			if(payable==0){
				remaining_wallet.setText(String.valueOf(payable));
			}
		}
		conform=(Button)findViewById(R.id.conform);
		conform.setOnClickListener(new OnClickListener() {
				
			@Override
			public void onClick(View arg0) {
				couponCode=couponInput.getText().toString();
				if (haveNetworkConnection() == false) {
					Toast.makeText(Placeordertow.this, "No internet connection",
							Toast.LENGTH_LONG).show();
				}else if(payable==0){
					amountPaid=0;
					Load load = new Load();
					load.execute();
				}else{
					// A positive amount due is handed to SpacialMidiator as the float extra
					// "calculated", together with the customer and booking details. This screen
					// then finishes, so Back does not return to it.
					Intent intent=new Intent(Placeordertow.this,SpacialMidiator.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("calculated", payable);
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
			});
	}
	
	
	
	 public void hideSoftKeyboard() {
	    // The window token comes from the focused view, so nothing is done when no view has focus.
	    if(getCurrentFocus()!=null) {
	        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
	
	
	/**
	 * Returns true if any network reported as "WIFI" or "MOBILE" is connected; connections of any
	 * other type name count as offline.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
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
        // Only warns; the buttons still check connectivity themselves before starting a request.
        if (!haveNetworkConnection())
            Toast.makeText(getApplicationContext(), "No internet connection",Toast.LENGTH_LONG).show();
    }
	/**
	 * Resets every order field to null or zero before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		dest1=null;
		txtDate1=null;
		startaz1=null;
		fare1=null;
		userName1=null;
		packaginga=null;
		couponCode=null;
				discount_amount=null;
				after_discount=null;
				userid=null;
				Updated_wallet=null;
			nameaa =null;
			emailaa =null;	
			mihpayid=null;
			txnid=null;
			mobile =null;
			bookingid =null;
			wallet_balance=null;
			walletBalanceValue=0;
			packaging=0;
			fare=0;
			wallet=0;
			payable=0;
			value=0;
			amountPaid=0; 
			couponValid=0;
			bookingCancelled=0;
		super.onDestroy();
		
	}
	
	
	
	/**
	 * Marks the booking as paid on the server. The returned wallet balance is kept in
	 * Updated_wallet and saved to preferences when the request succeeds.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;

		@Override
		protected Void doInBackground(Void... arg0) {

			JSONObject jObj1 = new JSONObject();
			InputStream is = null;
			try {
				// The body fields are booking_id, status "paid", amount, txnid, mihpayid,
				// mobile_no and customer_id. A JSONException here is swallowed, so any fields
				// added before it are still sent.
				jObj1.put("booking_id", bookingid);
				jObj1.put("status", "paid");
				jObj1.put("amount", amountPaid);
				jObj1.put("txnid", txnid);
				jObj1.put("mihpayid", mihpayid);
				jObj1.put("mobile_no", mobile);
				jObj1.put("customer_id", userid);
				
				


			} catch (JSONException e) {
			}

			// This request text is replaced by the reply at the read step. If reading fails, it
			// stays as the request, which has no "status" key, so the status parse below throws
			// and paymentStatus keeps its old value.
			String json = String.valueOf(jObj1);
			json = json.replace("\\", "");

			JSONArray jsonArray = new JSONArray();
			// The server receives a JSON array holding one object, not the bare object.
			jsonArray.put(jObj1);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPut httpPut = new HttpPut(
					getResources().getString(R.string.url)+getResources()
                    .getString(R.string.conformbooking) );
			httpPut.addHeader(
					"X-Apikey",
					"");

			org.apache.http.HttpResponse response = null;

			try {
				StringEntity entity = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(entity);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}


			try {
				// On any failure here, is stays null; the InputStreamReader below then throws, and
				// the outer catch skips the reply entirely.
				response = httpClient.execute(httpPut, localContext);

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
				// Each line is parsed on its own, so data.wallet_balance is only picked up when
				// the reply object fits on a single line; the whole text is still parsed again
				// below for the status.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");

					try {
						JSONObject jobj = new JSONObject(line);
						JSONObject data = jobj.getJSONObject("data");
						Updated_wallet=data.getString("wallet_balance");
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();

				json = sb.toString();

			} catch (Exception e) {

			}

			try
			{
				JSONObject jObj = new JSONObject(json);

				// The status is compared as the string "200", so a reply carrying a numeric 200
				// also matches, since getString converts it to text.
				if (jObj.getString("status").equals("200")) {
					paymentStatus = 2;
					
				} else {
					paymentStatus = 1;
				}
			}catch (Exception e){ }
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
			

			if (paymentStatus != 2) {
				Toast.makeText(
						Placeordertow.this,
						"!!!oops some error please check your internet connection.",
						Toast.LENGTH_LONG).show();
			} 

			else if (paymentStatus == 2) {
				Toast.makeText(Placeordertow.this,"Booking Successfully !!",Toast.LENGTH_LONG).show();
		     	// Saves the new balance under "wallet" in the same myPrefsnew file that holds the
		     	// customer id; if the reply had no balance, putString with null removes the key.
		     	SharedPreferences myPrefsnew = getApplicationContext().getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
	            Editor prefsEditor = myPrefsnew.edit();
	            prefsEditor.putString("wallet",Updated_wallet);
	            prefsEditor.commit();
				finish();
				finish();
			} 
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A non-cancelable dialog blocks input until onPostExecute dismisses it, so the same
			// request can't be started twice from this screen.
			progressDialog = new ProgressDialog(Placeordertow.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	} 
	
	/**
	 * Asks the server to cancel the booking, then closes the screen on a "200" reply.
	 */
	public class Cancel extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		JSONArray json_data;
		String image;

		@Override
		protected Void doInBackground(Void... arg0) {

			JSONObject jObj1 = new JSONObject();
			InputStream is = null;
			try {
				jObj1.put("mobile_no", mobile);
				// This sends the intent's "id" extra, not "booking_id", as the booking to cancel;
				// Coupon uses the same value.
				jObj1.put("booking_id", id);
				


			} catch (JSONException e) {
			}

			String json = String.valueOf(jObj1);
			json = json.replace("\\", "");

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jObj1);

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// Same request and reply handling as in Load, but aimed at the cancel endpoint, and
			// the reply's data is not stored.
			HttpPut httpPut = new HttpPut(
					getResources().getString(R.string.url)+getResources()
                    .getString(R.string.bookingcencel) );
			httpPut.addHeader(
					"X-Apikey",
					"");

			org.apache.http.HttpResponse response = null;

			try {
				StringEntity entity = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				httpPut.addHeader("Accept", "application/json");
				httpPut.addHeader("Content-type", "application/json");
				httpPut.setEntity(entity);

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}


			try {
				response = httpClient.execute(httpPut, localContext);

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
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");

					try {
						JSONObject jobj = new JSONObject(line);
						jobj.getJSONArray("data");

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				is.close();

				json = sb.toString();

			} catch (Exception e) {

			}

		try
		{
			JSONObject jObj = new JSONObject(json);

			// Only a "200" status sets the flag; any other reply, or a failed read, leaves it at
			// its previous value.
			if (jObj.getString("status").equals("200")) {
				bookingCancelled = 1;
				
			}
		}catch (Exception e){ }

			return null;
		} 


		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The result toast is inside this check, but since the dialog can't be cancelled by
			// the user it is normally still showing here.
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) { 
				}
				if(bookingCancelled==1){
					Toast.makeText(Placeordertow.this, "Booking Canceled", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(Placeordertow.this, "Try Again", Toast.LENGTH_SHORT).show();
				}
			}
			
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(Placeordertow.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
	

/**
 * Checks a coupon code against the booking's original fare and, when it is accepted, applies the
 * discounted fare and recalculates the amount due.
 */
public class Coupon extends AsyncTask<Void, Void, Void> {
	ProgressDialog progressDialog;
	JSONArray json_data;
	String image;

	@Override
	protected Void doInBackground(Void... arg0) {
	
		JSONObject jObj1 = new JSONObject();
		InputStream is = null;


		try {
			jObj1.put("booking_id",id );
			jObj1.put("ccode", couponCode);
			// ttl is the fare string from the intent, so the discount is always worked out from
			// the original fare.
			jObj1.put("ttl", fare1);
	
		} catch (JSONException e) {
		}
	

		
		String json = String.valueOf(jObj1);
		json = json.replace("\\", "");

		JSONArray jsonArray = new JSONArray();
		jsonArray.put(jObj1);

		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPut httpPut = new HttpPut(getResources().getString(R.string.url)+getResources()
				.getString(R.string.getdiscount));
				
		httpPut.addHeader("X-Apikey",
				"");

		org.apache.http.HttpResponse response = null;

		try {
			StringEntity entity = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,  
					"application/json"));
			httpPut.addHeader("Accept", "application/json");
			httpPut.addHeader("Content-type", "application/json");
			httpPut.setEntity(entity);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		try {
			response = httpClient.execute(httpPut, localContext);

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
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");

				try {
					JSONObject jobj = new JSONObject(line);
					JSONObject data = jobj.getJSONObject("data");
					// Both values come from the reply's data object; if either is missing, the
					// JSONException is printed and the fields keep their old values.
					after_discount=data.getString("after_discount");
					discount_amount=data.getString("discount_amount");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			is.close();

			json = sb.toString();

		} catch (Exception e) {

		}

	try
	{
		JSONObject jObj = new JSONObject(json);

		// Validity rests only on the top-level status being "200".
		if (jObj.getString("status").equals("200")) {
			
			couponValid=1;
		}
	}catch (Exception e){ }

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
		// On success, the button is hidden and the input disabled so that no second coupon can be
		// applied to the discounted fare.
		if(couponValid==1){
			Toast.makeText(Placeordertow.this,"Coupon Is Valid Discount :"+discount_amount, Toast.LENGTH_SHORT).show();
			fareText.setText(after_discount);
			coupon.setVisibility(View.GONE);
			couponInput.setEnabled(false);
			// The discounted fare must be numeric text. For example, after_discount "250" and a
			// wallet balance of "100" give payable 150.0, which becomes the due amount.
			fare=Float.parseFloat(after_discount);
			wallet= Float.parseFloat(wallet_balance);
			payable=fare-wallet;
			// Same clamping as in onCreate: any wallet surplus is shown as remaining and the
			// amount due becomes 0.
			if(payable<0){
				payable= Math.abs(payable);
				remaining_wallet.setText(String.valueOf(payable));
				payable=0;
				amountPaid=0;
				amount_topay.setText(String.valueOf(payable));
			}else{
				amount_topay.setText(String.valueOf(payable));
				if(payable==0){
					remaining_wallet.setText(String.valueOf(payable));
				}
			}
		}else{
			// Shown both for a rejected code and for any request or parse failure, because
			// couponValid stays 0 in those cases unless an earlier check had already set it.
			Toast.makeText(Placeordertow.this, "Invalid Coupon Code",Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(Placeordertow.this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
}
