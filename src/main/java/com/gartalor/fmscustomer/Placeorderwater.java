/*
 * Shows a water-tank booking summary passed in through intent extras, works out the amount still
 * due after subtracting the wallet balance, and lets the user apply a coupon, confirm the booking
 * or cancel it. Customer name, email and mobile are read from the first row of a local login
 * table, and the customer id comes from shared preferences. Coupon, Load and Cancel are AsyncTasks
 * that each send a one-element JSON array by HTTP PUT and set an int flag on the activity; their
 * onPostExecute reads that flag. When nothing is left to pay, confirming runs Load directly;
 * otherwise control passes to SpacialMidiator. The fields alpha, beta, calculated and amoun are
 * shared state, set in onCreate and set again when a coupon is accepted.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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

public class Placeorderwater extends ActionBarActivity
{
	
	private Toolbar toolBar;
	private android.support.v7.widget.Toolbar toolbar;
	
	/**
	 * fareText also acts as the source of the fare: onCreate parses its text into alpha, so it
	 * must hold a number.
	 */
	TextView label1, destinationText, waterTypeText, packagingText, quantityText,
			dateText, label4, fareText, wallet_show, amount_topay, remaining_wallet,notify_message;

	EditText cou;

	Button conform, cancel, coupon;
	
	/**
	 * Intent extras, login-table values, coupon input and server results; the AsyncTasks write
	 * some of these on a background thread and onPostExecute reads them.
	 */
	String dest1, txtDate1, startaz1, fare1, userName1, qty, packaginga, cou1,
			txnid,mihpayid,mobile,discount_amount, id, watertype, cartoons, brand,
			after_discount,userid,Updated_wallet ,wallet_balance , bookingid,notify_messagestring,emailaa,nameaa;

	int	walletback;
	Integer packaging;
	/**
	 * alpha is the fare (or discounted fare), beta the wallet balance, and calculated their
	 * difference, clamped to 0 when the wallet covers the fare.
	 */
	float alpha, beta, calculated;

	DBHandler handler ;
	HashMap<String, String> params = new HashMap<String, String>();
	
	/**
	 * resultCode becomes 2 when the confirm call returns status "200" and 1 for any other status.
	 * couponValid and bookingCancelled become 1 on a "200" status. All of them are reset only in
	 * onDestroy.
	 */
	int value=0;
	int resultCode;
	int couponValid;
	int bookingCancelled;
	/**
	 * Amount sent as "amount" by Load; it is set to 0 when the wallet covers the whole fare.
	 */
	float amoun;
	Map<String, String> map ;
	LoginDBHandler handlera;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.placeorderwater);
		toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Water tank");
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() 
		{ 
			@Override public void onClick(View v) 
			{ 
				finish();

			}
		});
		

		handlera = new LoginDBHandler(this);
        // Opens login.db directly to read the stored customer profile.
        SQLiteDatabase db = openOrCreateDatabase("login.db",SQLiteDatabase.CREATE_IF_NECESSARY, null);
        db.setVersion(1);
        db.setLocale(Locale.getDefault());
        db.setLockingEnabled(true);
        
        String select = "Select * FROM login";
        Cursor cur = db.rawQuery(select, null);
        // Only the first row is used, so the table is expected to hold at least one row before
        // this screen opens.
        cur.moveToNext();
        mobile =  cur.getString(cur.getColumnIndex("customer_number"));
        nameaa =  cur.getString(cur.getColumnIndex("customer_name"));
        emailaa =  cur.getString(cur.getColumnIndex("customer_email"));
		cur.close();
		db.close();
		
		SharedPreferences prefs = getSharedPreferences("myPrefsnew",
				Context.MODE_PRIVATE);
		// Customer id stored under "id"; null if it was never saved, and it is then passed on
		// unchanged to Load and SpacialMidiator.
		userid = prefs.getString("id", null);
		
		handler = new DBHandler(this);

		label1 = (TextView) findViewById(R.id.textView1);

		destinationText = (TextView) findViewById(R.id.textView2);

		waterTypeText = (TextView) findViewById(R.id.textView3);

		packagingText =  (TextView) findViewById(R.id.Packaging);
		
		quantityText = (TextView) findViewById(R.id.helper);
		
		dateText = (TextView) findViewById(R.id.textView5);

		label4 = (TextView) findViewById(R.id.textView4);

		fareText = (TextView) findViewById(R.id.fare);
		
		TextView cartoonsText = (TextView) findViewById(R.id.cartoons);
		
		TextView brandText = (TextView) findViewById(R.id.brand);
		
		cou = (EditText)findViewById(R.id.coupon);
		
		LinearLayout cartoonsLayout = (LinearLayout) findViewById(R.id.ab);
		
		LinearLayout brandLayout = (LinearLayout) findViewById(R.id.ac);
		
		wallet_show = (TextView) findViewById(R.id.wallet_balance);
		
		amount_topay = (TextView) findViewById(R.id.due_amount);
		
		remaining_wallet = (TextView) findViewById(R.id.remaining_wallet);
		
		cancel = (Button) findViewById(R.id.cancel_action);
		
		notify_message = (TextView) findViewById(R.id.notify_message);

		
		// The network check runs before the task is created, so no request is attempted while
		// offline.
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!haveNetworkConnection())
				{
					Toast.makeText(Placeorderwater.this,
							"No internet connection", Toast.LENGTH_LONG).show();
					return;

				} else
				{
					Cancel cancel = new Cancel();
					cancel.execute();
				}
			}
		});
		
		Bundle b1 = getIntent().getExtras();
		if (b1 != null) {

			// The same extra fills id, which Coupon and Cancel send, and bookingid, which Load
			// sends and SpacialMidiator receives.
			id = (String) b1.get("id");
			bookingid = (String) b1.get("id");

			dest1 = (String) b1.get("placesd");
			destinationText.setText(dest1);

			txtDate1 = (String) b1.get("txtDate");
			dateText.setText(txtDate1);

			watertype = (String) b1.get("watertype");
			waterTypeText.setText(watertype);

			fare1 = (String) b1.get("fare");
			fareText.setText(fare1);

			qty = (String) b1.get("qty");
			quantityText.setText(qty);
			
			wallet_balance = (String) b1.get("wallet_balance");
			if(wallet_balance != null)
			{
				wallet_show.setText(wallet_balance);
			}
			
			// The cast truncates the balance, so "12.75" becomes 12.
			walletback = (int) Float.parseFloat(wallet_balance);
			
			cartoons = (String) b1.get("cartoons");
			// An empty cartoons string hides its row, but brand is hidden only when the extra is
			// absent altogether.
			if(cartoons.equals(""))
			{
				cartoonsLayout.setVisibility(View.GONE);
			}else
			{
				cartoonsText.setText(cartoons);
			}
			
			brand = (String) b1.get("brand");
			if(brand == null)
			{
				brandLayout.setVisibility(View.GONE);
			}else
			{
				brandText.setText(brand);
			}
			
			alpha = Float.parseFloat(fareText.getText().toString());
			beta = Float.parseFloat(wallet_balance);
			calculated = alpha - beta;
		}
		
		coupon = (Button) findViewById(R.id.couponbutton);
		coupon.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
			hideSoftKeyboard();
				cou1 = cou.getText().toString();
				if (!haveNetworkConnection()) 
				{
					Toast.makeText(Placeorderwater.this,
							"No internet connection", Toast.LENGTH_LONG).show();
					return;
				
				}
				else
				{
				Coupon coupon = new Coupon();
				coupon.execute();
				}
			}
		});

	
		
		// Repeated outside the extras block, so wallet_balance must be present here. Example: fare
		// 150 and wallet 200 give -50, which shows 50 as the remaining wallet and 0 as due. Fare
		// 150 and wallet 100 give 50 due and leave the remaining-wallet text untouched.
		alpha = Float.parseFloat(fareText.getText().toString());
		beta = Float.parseFloat(wallet_balance);
		conform = (Button) findViewById(R.id.conform);
		calculated = alpha - beta;
		// Wallet covers the whole fare: show the leftover balance and nothing to pay
		if (calculated < 0) 
		{
			float remaining = Math.abs(calculated);
			remaining_wallet.setText(String.valueOf(remaining));
			calculated=0;
			amoun=calculated;
			amount_topay.setText(String.valueOf(calculated));
		} else 
		{
			amount_topay.setText(String.valueOf(calculated));
			if(calculated == 0)
			{
				remaining_wallet.setText(String.valueOf(calculated));
			}
		}
		
		conform = (Button) findViewById(R.id.conform);
		conform.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
					
					cou1 = cou.getText().toString();
				if (!haveNetworkConnection()) 
				{
					Toast.makeText(Placeorderwater.this,
							"No internet connection", Toast.LENGTH_LONG).show();
					return;

				}
					else
				{
				// A zero balance means the wallet pays everything, so the booking is confirmed at
				// once with amount 0. Otherwise the amount due and the customer details go to
				// SpacialMidiator, and this activity finishes.
				if(calculated==0)
				{
					
					amoun = calculated;
			
					Load load = new Load();
					load.execute();
				}
				else
				{
				Intent intent = new Intent(Placeorderwater.this, SpacialMidiator.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("calculated", calculated);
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
	
	public void hideSoftKeyboard()
	{
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (getCurrentFocus() != null)
		{
	    InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);         
	    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Returns true if any network reported with type name WIFI or MOBILE is connected; networks of
	 * any other type are not counted.
	 */
	private boolean haveNetworkConnection() 
	{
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
	 * Sends the booking id, the typed coupon code and the original fare1 to the discount endpoint.
	 * On a "200" status, onPostExecute shows after_discount as the new fare.
	 */
	public class Coupon extends AsyncTask<Void, Void, Void> {

		 ProgressDialog progressDialog;
		  String image; 
		  JSONArray json_data;

		@Override
		protected Void doInBackground(Void... arg0)
		{
			JSONObject obj = new JSONObject();
    	    InputStream is = null ;
				try 
				{
					obj.put("booking_id",id);
					obj.put("ccode",cou1);
					obj.put("ttl",fare1);
				} catch (JSONException e) 
				{

				}
				String json = String.valueOf(obj);
				// The request body is built from jsonArray, not from this string; json is reused
				// below to hold the response text.
				json = json.replace("\\","");
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(obj);
			    HttpClient httpClient = new DefaultHttpClient();
			    HttpContext localContext = new BasicHttpContext();
			    // The endpoint is the base url resource followed by the discount path resource.
			    HttpPut put = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.getdiscount));
			    put.addHeader("X-Apikey", "");
			    try 
			    {
			        StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
			        se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			        put.addHeader("Accept","application/json");
			        put.addHeader("Content-type", "application/json");
			        
			        put.setEntity(se);
			    } 
			    catch (UnsupportedEncodingException e) 
			    {
			        e.printStackTrace();
			    }
			    try 
			    {	    
			   	    HttpResponse response = httpClient.execute(put,localContext);
			    	HttpEntity entity = response.getEntity();
			         is = entity.getContent();
			        
			    } 
			    catch (Exception e) 
			    {
			        e.getLocalizedMessage();
		
			    }

	 	        try 
		    	{
		            // Each response line is parsed as JSON on its own, so data and message are
		            // picked up only from a line that holds a whole object. The full text is also
		            // collected for the status check below.
		            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = reader.readLine()) != null) 
		        	{
		                sb.append(line + "\n");
		                try 
		    	        {
		    	        
		    	        	JSONObject jObj = new JSONObject(line);
		    	        	if(jObj.has("data"))
		    	        	{
		    					 JSONObject data = jObj.getJSONObject("data");
		    					 after_discount =    data.getString("after_discount");
		    					 discount_amount =   data.getString("discount_amount");
		    	        	
		    	        	}
		    	        	// A response without "message" throws here, which is caught and leaves
		    	        	// notify_messagestring unchanged.
		    	        	notify_messagestring =  jObj.getString("message");

		    			}
		    	        catch (JSONException e)
		    	        {
		    	            e.printStackTrace();
		    	        }
		        	}
 
			       is.close();
			       json = sb.toString();
		        } 
		        catch (Exception e) {  }

                try 
        		{
        			JSONObject response = new JSONObject(json);
        			// couponValid is only ever set to 1, and any parse failure leaves it
        			// unchanged.
        			if(response.getString("status").equals("200"))
        			{
        				couponValid=1;
        			}
    			
        		}
        		catch(Exception e)
	        	{ 
        			
        		}
	    return null;
		}

		@Override
		protected void onPostExecute(Void paramVoid)
		{
			super.onPostExecute(paramVoid);
			
			 if(progressDialog.isShowing())
			    {
			    try{  progressDialog.dismiss();   }catch(Exception e){ }
			    }
			
				 if(couponValid==1)
				{
					notify_message.setText(notify_messagestring);
				 	Toast.makeText(Placeorderwater.this, "Coupon Is Valid Discount :"+ discount_amount, Toast.LENGTH_SHORT).show();
					fareText.setText(after_discount);
					// Hiding the button and disabling the field keeps a second coupon from being
					// applied to the already discounted fare.
					coupon.setVisibility(View.GONE);
					cou.setEnabled(false);
					// Same clamping as onCreate, applied to the discounted fare. Example:
					// after_discount 120 and wallet 100 give 20 due.
					alpha = Float.parseFloat(after_discount);
				    beta = Float.parseFloat(wallet_balance);
					
					calculated = alpha - beta;
					if (calculated < 0) 
					{
						float remaining = Math.abs(calculated);
						remaining_wallet.setText(String.valueOf(remaining));
						calculated=0;
						amoun=calculated;
						amount_topay.setText(String.valueOf(calculated));
					} else 
					{
						amount_topay.setText(String.valueOf(calculated));
						
					
						if(calculated == 0)
						{
							remaining_wallet.setText(String.valueOf(calculated));
						}
					}
				}
				 else
				 {
					 notify_message.setText(notify_messagestring);

					 Toast.makeText(Placeorderwater.this,"Invalid Coupon Code", Toast.LENGTH_SHORT).show();
				 }
		
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			 progressDialog = new ProgressDialog(Placeorderwater.this);
			 progressDialog.setMessage("Loading...");
			 progressDialog.setCancelable(false);
			 progressDialog.show();	
		}
		
	}
	
	
	
	/**
	 * Confirms the booking as paid, with amoun as the amount and the booking, mobile and customer
	 * ids. The new wallet balance is stored on success.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
		 ProgressDialog progressDialog;
		  String image; 
		  JSONArray json_data;



		@Override
		protected Void doInBackground(Void... params)
		{
			JSONObject obj = new JSONObject();
			InputStream is = null ;
			try 
			{
				obj.put("booking_id",bookingid);
				obj.put("status","paid");
				obj.put("amount",amoun);
				obj.put("txnid",txnid);
				obj.put("mihpayid",mihpayid);
				obj.put("mobile_no",mobile);
				obj.put("customer_id",userid);
			} catch (JSONException e) {
				
			}
			String json = String.valueOf(obj);
			json = json.replace("\\","");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);
		    HttpClient httpClient = new DefaultHttpClient();
		    HttpContext localContext = new BasicHttpContext();
		    HttpPut put = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.conformbooking));
		    put.addHeader("X-Apikey", "");
		    try 
		    {
		        StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
		        se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		        put.addHeader("Accept","application/json");
		        put.addHeader("Content-type", "application/json");
		        
		        put.setEntity(se);
		    } 
		    catch (UnsupportedEncodingException e) 
		    {
		        e.printStackTrace();
		    }
		    try 
		    {	    
		   	   HttpResponse response = httpClient.execute(put,localContext);
		    	HttpEntity entity = response.getEntity();
		         is = entity.getContent();
		        
		    } 
		    catch (Exception e) 
		    {
		        e.getLocalizedMessage();
	
		    }

 	        try 
	    	{
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            while ((line = reader.readLine()) != null) 
	        	{
	                sb.append(line + "\n");
	                try 
	    	        {
	    	        
	    	        	JSONObject jObj = new JSONObject(line);
	    					
	    					// Throws when the line has no "data" object; the exception is caught
	    					// and Updated_wallet keeps its earlier value.
	    					JSONObject data = jObj.getJSONObject("data");
	    					
	    				    Updated_wallet =    data.getString("wallet_balance");
	    				    

				} catch (JSONException e) 
				{
					
					e.printStackTrace();
				}
	    	}

	       is.close();
	       json = sb.toString();
	       
        } 
        catch (Exception e) 
		{
			
		}
        try 
		{
			JSONObject response = new JSONObject(json);
			// If the response cannot be parsed, resultCode keeps its previous value, initially 0,
			// and onPostExecute treats anything but 2 as failure.
			if(response.getString("status").equals("200"))
			{
				resultCode=2;
			}else
			{
				resultCode=1;
			}
			
		}
		catch(Exception e)
    	{
			
		}
		return null;
		}
		
		@Override
		protected void onPreExecute()
		{
			 super.onPreExecute();
		     progressDialog = new ProgressDialog(Placeorderwater.this);
		     progressDialog.setMessage("Loading...");
		     progressDialog.setCancelable(false);
		     progressDialog.show();

		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			 super.onPostExecute(result);
			
			 if(progressDialog.isShowing())
			    {
			    try{  progressDialog.dismiss();   }catch(Exception e){ }
			    }
				 if(resultCode!=2)
				 {
					 Toast.makeText(Placeorderwater.this, "!!!oops some error please check your internet connection.",Toast.LENGTH_LONG).show();
				 }
				 else if(resultCode==2)
				 {
				 	Toast.makeText(Placeorderwater.this, "Booking Successfull !!",Toast.LENGTH_LONG).show();

				 	// Writes the new balance under "wallet" in the same prefs file that holds the
				 	// customer id; commit writes synchronously before the activity finishes.
				 	SharedPreferences myPrefsnew = getApplicationContext().getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE); 
					SharedPreferences.Editor prefsEditor = myPrefsnew.edit();
					prefsEditor.putString("wallet",Updated_wallet);
					prefsEditor.commit();
				 	finish();
				 }
			 
		}
	}
	
	/**
	 * Sends the mobile number and booking id to the cancel endpoint and closes the screen when the
	 * status is "200".
	 */
	public class Cancel extends AsyncTask<Void, Void, Void> {

		 ProgressDialog progressDialog;
		  String image; 
		  JSONArray json_data;
		
		@Override
		protected Void doInBackground(Void... arg0)
		{


			JSONObject obj = new JSONObject();
			InputStream is = null ;
				try 
				{
					obj.put("mobile_no",mobile);
					obj.put("booking_id",id);

		
				} catch (JSONException e) {
					
				}
				String json = String.valueOf(obj);
				json = json.replace("\\","");
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(obj);
			    HttpClient httpClient = new DefaultHttpClient();
			    HttpContext localContext = new BasicHttpContext();
			    HttpPut put = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.bookingcencel));
			    put.addHeader("X-Apikey", "");
			    try 
			    {
			        StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
			        se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
			        put.addHeader("Accept","application/json");
			        put.addHeader("Content-type", "application/json");

			        put.setEntity(se);
			    } 
			    catch (UnsupportedEncodingException e) 
			    {
			        e.printStackTrace();
			    }
			    try 
			    {	    
			   	   HttpResponse response = httpClient.execute(put,localContext);
			    	HttpEntity entity = response.getEntity();
			         is = entity.getContent();
			        
			    } 
			    catch (Exception e) 
			    {
			        e.getLocalizedMessage();
		
			    }

	 	        try 
		    	{
		            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
		            StringBuilder sb = new StringBuilder();
		            String line = null;
		            while ((line = reader.readLine()) != null) 
		        	{
		                sb.append(line + "\n");
		                try 
		    	        {
		    	        
		    	        	JSONObject jObj = new JSONObject(line);
		    	        	jObj.getJSONArray("data");
		    			
			        	}
		    	        catch (JSONException e)
		    	        {
		    	            e.printStackTrace();
		    	        }
		    
		    	}
	
		       is.close();
		       json = sb.toString();
		       
	        } 
	        catch (Exception e) 
			{
				
			}
	        try 
	        {
				JSONObject response = new JSONObject(json);
				if(response.getString("status").equals("200"))
				{
					bookingCancelled=1;
				}
			}
			catch(Exception e)
	    	{
				
			}
		return null;
		}

		
		@Override
		protected void onPostExecute(Void paramVoid) 
		{
		super.onPostExecute(paramVoid);

		 // The result toast and finish sit inside the isShowing check, so they run only while the
		 // dialog is still showing.
		 if(progressDialog.isShowing())
		    {
		    try{  progressDialog.dismiss();   }catch(Exception e){ }
		    	if(bookingCancelled==1)
		    	{
		    		Toast.makeText(Placeorderwater.this, "Booking Canceled", Toast.LENGTH_SHORT).show();
		    		finish();
		    	}
		    	else 
		    	{
		    		Toast.makeText(Placeorderwater.this, "Try Again", Toast.LENGTH_SHORT).show();
		    	}
		   
		    }
		}
		
		@Override
		protected void onPreExecute()
		{
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(Placeorderwater.this);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(false);
		progressDialog.show();	
		}
	}

	
	@Override
	protected void onResume()
	{
		super.onResume();

		// Only shows a warning; the screen stays open and usable while offline.
		if (!haveNetworkConnection()) 
		{
			Toast.makeText(getApplicationContext(), "No internet connection",Toast.LENGTH_LONG).show();
			return;
		}	
	}

	@Override
	protected void onDestroy() {

		// Clears the per-booking state so that no values from this screen remain on the instance
		// once it is destroyed.
		dest1 = null;
		txtDate1 = null;
		startaz1 = null;
		fare1 = null;
		userName1 = null;
		packaginga = null;
		cou1 = null;
		discount_amount = null;
		after_discount = null;
		userid = null;
		Updated_wallet = null;
		nameaa = null;
		emailaa = null;
		mihpayid = null;
		txnid = null;
		mobile = null;
		bookingid = null;
		
		wallet_balance = null;
		walletback  = 0;
		packaging = 0;
		alpha = 0;
		beta = 0;
		calculated = 0;
		value=0;
		amoun=0;
		couponValid = 0;
		bookingCancelled = 0;
		super.onDestroy();
	}
}
