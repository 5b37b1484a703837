/*
 * Shows the full details of one booking chosen elsewhere in the app. onCreate binds the views and
 * reads the booking id, status and driver text from the launching intent. It also reads the
 * customer number from the first row of the login table, then starts Load when a Wi-Fi or mobile
 * network is connected. Load sends the customer number to the booking history endpoint in the
 * background and copies the fields of the booking whose id matches the intent's id into this
 * activity's fields. Its onPostExecute then hides rows that do not fit the vehicle type and fills
 * the text views. The track button opens TrackTruck with the id, status and distance.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class Details  extends Activity {
	/**
	 * Text views filled from the matched booking in onPostExecute. drivername may first show the
	 * intent's text.
	 */
	TextView pickuplocation,dropofflocationa,emaila,namea,cella,vehicletype,km,totala,goodstype,ratea,packaginga,one_helpera,discount_amounta,cartona,coupona,qtya,breeda,feedbacka,petnamea,agea,clinicaldisease,bookingtimea,branda,watertypea,drivername;
	/**
	 * Filled by Load.doInBackground from the matched booking, and each stays null if the request
	 * fails or no booking matches. Two fields start elsewhere: mobile comes from the login
	 * database, and status starts with the intent's value until a match overwrites it.
	 */
	String email,name,cell,vehicle,kilo,total,goods,rate,packaging,one_helper,discount_amount,carton,coupon,
	qty,breed,feedback,petname,age,clinicaldiseasea,bookingtime,brand,watertype,mobile,driver_details,status,customerid,vehicleid,dropofflocation,
	 dropoff,pickup,pickuptime,drop,veccination;
	/**
	 * Row containers that onPostExecute hides according to the vehicle type. driver_layout is
	 * hidden for any status other than -1, 1 and 2.
	 */
	LinearLayout pack,help,water,bran,qt,carto,goo,pic,driver_layout;
	ImageButton back;
	Button track;
	LoginDBHandler handlera;
	Integer position;
    /**
     * idaa is the booking id from the intent and the key Load matches against. id is reused to
     * hold each scanned booking's id.
     */
    String date,text,id,rating,idaa;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		
		
		pack=(LinearLayout)findViewById(R.id.a11);
		help=(LinearLayout)findViewById(R.id.a12);
		water=(LinearLayout)findViewById(R.id.a24);
		bran=(LinearLayout)findViewById(R.id.a23);
		qt=(LinearLayout)findViewById(R.id.a16);
		carto=(LinearLayout)findViewById(R.id.a14);
		goo=(LinearLayout)findViewById(R.id.a9);
		pic=(LinearLayout)findViewById(R.id.a1);
		driver_layout=(LinearLayout)findViewById(R.id.driver_layout);
		
		pickuplocation=(TextView)findViewById(R.id.pickuplocation); 
		dropofflocationa=(TextView)findViewById(R.id.dropofflocationa);
		emaila=(TextView)findViewById(R.id.emaila);
		namea=(TextView)findViewById(R.id.namea);
		cella=(TextView)findViewById(R.id.cella);
		vehicletype=(TextView)findViewById(R.id.vehicletype);
		km=(TextView)findViewById(R.id.km);
		totala=(TextView)findViewById(R.id.totala);
		goodstype=(TextView)findViewById(R.id.goodstype);
		ratea=(TextView)findViewById(R.id.ratea);	
		packaginga=(TextView)findViewById(R.id.packaginga);
		one_helpera=(TextView)findViewById(R.id.one_helpera);
		discount_amounta=(TextView)findViewById(R.id.discount_amounta);
		cartona=(TextView)findViewById(R.id.cartona);
		coupona=(TextView)findViewById(R.id.coupona);
		qtya=(TextView)findViewById(R.id.qtya);
		breeda=(TextView)findViewById(R.id.breeda);
		feedbacka=(TextView)findViewById(R.id.feedbacka);
		petnamea=(TextView)findViewById(R.id.petnamea);
		agea=(TextView)findViewById(R.id.agea);
		clinicaldisease=(TextView)findViewById(R.id.clinicaldisease);
		bookingtimea=(TextView)findViewById(R.id.bookingtimea);
		branda=(TextView)findViewById(R.id.branda);
		watertypea=(TextView)findViewById(R.id.watertypea);
		drivername=(TextView)findViewById(R.id.driver_name);
		
			
		back=(ImageButton)findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Details.this.finish();
						}
		});
		
		
		
Bundle bundle = this.getIntent().getExtras();
		
		// Without extras, idaa stays null, so Load can match no booking and onPostExecute shows
		// Try Again.
		if(bundle!=null)
		{
			
			position=(Integer)bundle.get("position");
			date=(String) bundle.get("date");
			idaa=(String)bundle.get("id");
			text=(String) bundle.get("text");
			status=(String) bundle.get("status");
			
			
		}
		
		// The intent's driver text shows until Load finishes. For statuses -1, 1 and 2 it is then
		// replaced by the booking's driver details.
		if(text!=null)
		{
			drivername.setText(text);
		}
		
		
		
		try{
			handlera=new LoginDBHandler(this);
			// Read the logged-in customer's number from the login database
			SQLiteDatabase db = openOrCreateDatabase("login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			db.setVersion(1);
			db.setLocale(Locale.getDefault());
			db.setLockingEnabled(true);
			String select="Select * FROM login";
			Cursor cur=db.rawQuery(select, null);
			
			// Only the first row is read. If the table is empty, getString throws, the catch
			// ignores it and mobile stays null, so Load sends its request without a customer
			// number.
			cur.moveToNext();
			
			mobile=cur.getString(cur.getColumnIndex("customer_number"));
			cur.close();
			db.close();
		}
		catch(Exception e)
		{

		}
		
		track=(Button)findViewById(R.id.track);
		// Load is started only here. onResume only warns about a missing connection and does not
		// repeat the request.
		if(!haveNetworkConnection())
		{
			
			Toast.makeText(Details.this, "No internet connection", Toast.LENGTH_LONG).show();
		}
		else
		{
			new Load().execute();
		}
		
		
		track.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				if (!haveNetworkConnection()) {
					
					
					Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
				} else {
					
					// kilo is set only after Load has matched the booking, so a click before that
					// passes a null distance.
					Intent p = new Intent(Details.this, TrackTruck.class);
					p.putExtra("id", idaa);
					p.putExtra("status", status);
					p.putExtra("kilo", kilo);
					startActivity(p);

					
				}
			}

			
		});
		
		
	}
	
	/**
	 * Scans every network the system reports and returns true when any Wi-Fi or mobile one is
	 * connected. For example, connected Wi-Fi with mobile data off gives true, while other network
	 * types never count.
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
		
		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
	
		}
	}
	
	/**
	 * Runs the history request and booking lookup off the main thread. onPreExecute shows a
	 * progress dialog first, and onPostExecute dismisses it and updates the views on the main
	 * thread. The activity fields written in doInBackground are therefore read only after the
	 * background work returns.
	 */
	public class Load extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		String image;
		JSONArray json_data;
		
		@Override
		protected Void doInBackground(Void... params) {
		
			// The request body is a JSON array holding a single object with the customer number.
			// If mobile is null, the key is left out.
			JSONObject obj=new JSONObject();
			try {
				obj.put("customer_number", mobile);
			} catch (JSONException e2) {
			}
			String s = String.valueOf(obj);
			String s1 = s.replace("\\", "");
			
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);

			HttpResponse response = null;
			InputStream is = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint address is the url string resource followed by the bookinghistory
			// string resource.
			HttpPut put = new HttpPut(getResources().getString(R.string.url)+ getResources().getString(R.string.bookinghistory));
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
				// If execute throws, is stays null and the read below fails as well. That
				// exception is caught at the end, so no booking field is set and onPostExecute
				// shows Try Again.
				response = httpClient.execute(put, localContext);
				HttpEntity entity = response.getEntity();
				
				is = entity.getContent();
				} catch (Exception e) {
			}
			
			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				// Each line is parsed on its own as a JSON object with a data array, so the
				// response must hold each object on a single line. A line that is not a whole
				// object throws JSONException, which is printed and the line skipped.
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						JSONObject jObj = new JSONObject(line);
						
						JSONArray dataArray = jObj.getJSONArray("data");
						
		
						// Pick out the booking matching the id passed in the intent
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject booking = dataArray.getJSONObject(i);
							
							
							

							id = booking.getString("id");
							// Ids compare case-insensitively, and a null idaa never matches, so
							// the booking fields keep their null values.
							if(id.equalsIgnoreCase(idaa))
							{
								// getString throws when a key is absent, ending the scan of that
								// line. Fields read before the missing key keep their values and
								// later ones stay null.
								kilo = booking.getString("km");
								total = booking.getString("total");
								driver_details = booking.getString("driver_details");
								bookingtime = booking.getString("bookingtime");
								pickup = booking.getString("pickup-location");
								drop = booking.getString("dropoff-location");
								id = booking.getString("id");
								vehicle = booking.getString("vehicle-type");
								packaging = booking.getString("packaging");
								one_helper = booking.getString("one_helper");
								goods = booking.getString("goods-type");
								rate = booking.getString("rate");
								breed = booking.getString("breed");
								
								pickuptime = booking.getString("pick-up");
								vehicleid = booking.getString("vehicle");

								feedback = booking.getString("feedback");
								petname = booking.getString("petname");
								dropoff = booking.getString("drop-off");

								age = booking.getString("age");
								
								name = booking.getString("name");
								carton = booking.getString("carton");
								coupon = booking.getString("coupon");
								veccination = booking.getString("veccination");
								status = booking.getString("status");

								cell = booking.getString("cell");
								watertype = booking.getString("watertype");
								clinicaldiseasea = booking.getString("clinicaldisease");
								
								qty = booking.getString("qty");
								discount_amount = booking.getString("discount_amount");

								customerid = booking.getString("customerid");
								email = booking.getString("email");
								 dropofflocation = booking.getString("dropoff-location");
								brand = booking.getString("brand");
								rating = booking.getString("rating");
							 
							}
						}
						
						
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					
			}
				is.close();
				String result = sb.toString();
								
			} catch (Exception e) {
								}
			
		
			return null;

		}

		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);

			// The dialog was shown in onPreExecute and is not cancelable, so the user waits until
			// it is dismissed here. A failed dismiss is ignored.
			if (progressDialog.isShowing()) {
				try {

					progressDialog.dismiss();
				} catch (Exception e) {

				}
			}

		
			
			
			// This needs a matched booking: vehicle, discount_amount, coupon, feedback and status
			// are all dereferenced below, so a failed request or an unknown id only says so.
			if (vehicle == null) {
				Toast.makeText(Details.this, "Try Again", Toast.LENGTH_LONG).show();
				return;
			}
			// Trucks hide the water, brand, qty, carton and goods
			// rows. Towtruck additionally hides packaging and helper, and watertank hides
			// packaging, helper and pic. Any other type shows every row.
			if ((vehicle.equals("mini_truck")) || (vehicle.equals("14fttruck")) || (vehicle.equals("17fttruck"))) {
				
				// Rows hidden with GONE also give up their space in the layout, so the remaining
				// rows close up.
				water.setVisibility(View.GONE);
				bran.setVisibility(View.GONE);
				qt.setVisibility(View.GONE);
				carto.setVisibility(View.GONE);
				goo.setVisibility(View.GONE);
			}
			else if (vehicle.equals("towtruck")) {
				
				pack.setVisibility(View.GONE);	
				help.setVisibility(View.GONE);
				water.setVisibility(View.GONE);
				bran.setVisibility(View.GONE);
				qt.setVisibility(View.GONE);
				carto.setVisibility(View.GONE);
				goo.setVisibility(View.GONE);
			}
			
			else if (vehicle.equals("watertank")) {
				
				pack.setVisibility(View.GONE);	
				help.setVisibility(View.GONE);
				pic.setVisibility(View.GONE);
				
			}
			
			// These setText calls pass the raw strings from the response. Any field that was never
			// set is null and shows as empty text.
			pickuplocation.setText(pickup);
			dropofflocationa.setText(drop);
			emaila.setText(email);
			namea.setText(name);
			cella.setText(cell);
			vehicletype.setText(vehicle);
			km.setText(kilo);
			totala.setText(total);
			goodstype.setText(goods);
			ratea.setText(rate);	
			packaginga.setText(packaging);
			one_helpera.setText(one_helper);
			// Empty discount, coupon and feedback values show as NA, and any other value is shown
			// exactly as received. For example, "" becomes NA and "50" stays 50.
			if(discount_amount.equals("")){
				discount_amounta.setText("NA");
			}
			else {
				discount_amounta.setText(discount_amount);
				
			}
			cartona.setText(carton);
			if(coupon.equals("")){
				coupona.setText("NA");
			}
			else {
				coupona.setText(coupon);
				
			}
			qtya.setText(qty);
			breeda.setText(breed);
			if(feedback.equals("")){
				feedbacka.setText("NA");
			}
			else {
				feedbacka.setText(feedback);
				
			}
			petnamea.setText(petname);
			agea.setText(age);
			bookingtimea.setText(bookingtime);
			branda.setText(brand);
			watertypea.setText(watertype);
			clinicaldisease.setText(clinicaldiseasea);
			// Statuses -1, 1 and 2 keep the driver row and make the track button visible. For any
			// other status, such as 3, the driver row is hidden and the track button keeps the
			// visibility set in the layout.
			if((status.equals("-1"))|(status.equals("1"))|(status.equals("2"))){
				if(driver_details != null)
				{
					drivername.setText(driver_details);
				}
				else
				{
					drivername.setText("Driver is not currently available");
				}
			}
			else
			{
				driver_layout.setVisibility(View.GONE);
			}
			if((status.equals("-1"))|(status.equals("1"))|(status.equals("2")))
			{
				track.setVisibility(View.VISIBLE);
			}
		
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			
			// Created here on the main thread, before doInBackground starts, so onPostExecute can
			// always refer to it.
			progressDialog = new ProgressDialog(Details.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			
		}
	}

}
