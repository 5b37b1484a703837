/*
 * Shows the customer's home screen for booking a goods vehicle. After the login session check, it
 * reads the stored customer row from login.db, centres a map on a fixed default point and then
 * follows fixes from the network and GPS providers, and opens a booking screen for the vehicle
 * picked with one of seven buttons. mCorkyListener writes selectedVehicle and the Book now and
 * Book later handlers read it; the location listeners write currentLatLng and the locate button
 * reads it. Drawer items open other screens, run Load to refill the local booking table from the
 * server before opening a list, or run Logout, which clears local tables and the session when the
 * server replies with status "200".
 */
package com.gartalor.fmscustomer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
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

/**
 * The activity's own LocationListener methods only log or do nothing, and its GoogleApiClient
 * callbacks are empty; the map follows networkListener and gpsListener, which onCreate registers.
 */
public class MainActivity extends AppCompatActivity implements LocationListener
		, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
	
	/**
	 * Holds the activity itself so the anonymous and inner classes (the drawer listener, Load,
	 * Logout) can call deleteDatabase and getSharedPreferences without qualifying
	 * MainActivity.this.
	 */
	final Context context=this;
	private DrawerLayout drawerLayout;
	protected GoogleApiClient mGoogleApiClient;
	PlaceAutoCompleteAdapter mAdapter;
	ActionBarDrawerToggle actionBarDrawerToggle;
	/**
	 * mobileaa, nameaa and emailaa hold the customer read from the first login row, and onResume
	 * reloads them. kilo, total, pickup, drop, vehicle and the other booking fields are
	 * overwritten for every booking Load parses, so after a load they hold the last booking in the
	 * reply.
	 */
	String userName1,feedback,mobileaa,fare1,kilo,packaging,one_helper,goods, nameaa, bookingtime, total,status,
			emailaa,drop,pickup,vehicle,statusaa,b,c,e,h,f,g,d,dest1,places,placesd,userid, startaz1;
	/**
	 * token, wallet and userid come from the launching intent's extras; Logout falls back to saved
	 * preferences when token or userid is still null.
	 */
	String sb,txtDate1,token,wallet,name,mobile,rate;
	 DBHandler handler ;
	LoginDBHandler handlera ;
	PlaceAutoCompleteAdapter.PlaceAutocomplete item;
     protected LatLng start;
     protected LatLng end;
	protected GoogleMap map;
	LatLng currentLatLng;
	TextView emaila,usera,Booknow,booklater,fare,txtDate;
	FloatingActionButton fab;
	ImageButton towi;
	/**
	 * Both listeners overwrite these with their latest fix, so they hold whichever provider
	 * reported last; 0.0 means no fix has arrived yet.
	 */
	double currentLat= 0.0,currentLng= 0.0;
	LocationManager locationManager,gpslocationManager;
	ImageButton mini,forseveni,water,pet,seventeen,refrii;
	Button conform;
	 Dialog dialog;
	int id;
	Intent i;
	SharedPreferences locationpri;
	StringBuilder strAddress;
  LinearLayout miniback,fotyback,sevnback,watrback,towback,petback,refback;
	ImageView send;
	/**
	 * The selected vehicle, 1 to 7.
	 */
	int packaginga,selectedVehicle;

	/**
	 * The order matters here: the session check runs before setContentView, so a missing login
	 * leaves without inflating or touching any view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// checkLogin runs first; the name and password read right after decide whether this screen
		// stays open.
		session = new UserSessionManager(getApplicationContext());
		session.checkLogin();
		// get user data from session
		HashMap<String, String> user = session.getUserDetails();
		// name
		String name = user.get("name");
		// password
		String password = user.get("password");
		// Starts the login screen when the session lacks a name or password, and closes this one.
		if (name == null || password == null)

		{
			Intent intent = new Intent(MainActivity.this, Login.class);
			startActivity(intent);
			finish();
			return;
		}
		// Every findViewById call below depends on this layout being set first.
		setContentView(R.layout.activity_main);
		// The extras are optional. Without them token, wallet and userid stay null until Logout
		// reads the saved preferences.
		Bundle b1 = getIntent().getExtras();
		if (b1 != null) {
			token = (String) b1.get("token");
			wallet = (String) b1.get("wallet");
			userid = (String) b1.get("id");
		}
		fab = (FloatingActionButton) findViewById(R.id.fab);
		// Vehicle 1 is the default, so Book now and Book later work before any vehicle button is
		// tapped.
		selectedVehicle=1;
		miniback=(LinearLayout)findViewById(R.id.miniback);
		fotyback=(LinearLayout)findViewById(R.id.fotyback);
		sevnback=(LinearLayout)findViewById(R.id.sevnback);
		watrback=(LinearLayout)findViewById(R.id.watrback);
		towback=(LinearLayout)findViewById(R.id.towback);
		petback=(LinearLayout)findViewById(R.id.petback);
		refback=(LinearLayout)findViewById(R.id.refback);


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		booklater=(TextView)findViewById(R.id.num_txt);
		Booknow=(TextView)findViewById(R.id.num_txt1);
		handlera = new LoginDBHandler(this);
		emaila=(TextView)findViewById(R.id.email) ;
		usera=(TextView)findViewById(R.id.user) ;
		// Opens login.db directly rather than through LoginDBHandler and reads the first row of
		// the login table to fill the drawer header.
		SQLiteDatabase db = openOrCreateDatabase("login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		final String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		// moveToNext returns false on an empty table; the cursor is then not on a row and the
		// following getString calls throw, so at least one login row must exist by this point.
		cur.moveToNext();
		mobileaa = cur.getString(cur.getColumnIndex("customer_number"));
		nameaa = cur.getString(cur.getColumnIndex("customer_name"));
		emailaa = cur.getString(cur.getColumnIndex("customer_email"));
		emaila.setText(emailaa);
		usera.setText(nameaa);
		cur.close();
		db.close();
		NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
		// Read once here. The Book now and Book later handlers pass it to vehicle screens 1 to 5
		// only when it is not null.
		yourlocation=AppPreferences.getAddress(getApplicationContext());
		handler = new DBHandler(this);

		if(new NetworkUtils(this).isConnectingToInternet()){
		}

		ButterKnife.inject(this);
		// Construct a GoogleApiClient for the {@link Places#GEO_DATA_API}
		// and connect it right away.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Places.GEO_DATA_API).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).build();
		// The maps library is initialized so CameraUpdateFactory can build updates below. The
		// Places client then connects asynchronously, and onConnected and onConnectionFailed
		// receive the outcome.
		MapsInitializer.initialize(this);
		mGoogleApiClient.connect();

		// The map fragment declared in the layout is reused; a new one is committed into the same
		// container only when the layout has none.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.googleMap);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.googleMap, mapFragment).commit();
		}
		// getMap returns the map at once, and the camera calls below and in the listeners use it
		// directly.
		map = mapFragment.getMap();

		// The adapter receives the Places client and null for its bounds and filter arguments.
		mAdapter = new PlaceAutoCompleteAdapter(this,
				android.R.layout.simple_list_item_1, mGoogleApiClient, null,
				null);

		// Until the first fix arrives, the camera sits on this fixed point at zoom level 16.
		final CameraUpdate center=

				CameraUpdateFactory.newLatLng(new LatLng(12.978151, 77.569499));

		final CameraUpdate zoom=CameraUpdateFactory.zoomTo(16);

		map.moveCamera(center);

		map.animateCamera(zoom);

		// Both fields hold the same system LocationManager; keeping two only pairs one with each
		// provider's listener.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpslocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Updates are requested only if one of the two location permissions is already granted.
		// Otherwise neither listener is created, networkListener stays null and onDestroy skips
		// removal.
		if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// A minimum time of 20000 ms and a minimum distance of 0 m give a fix about every 20
			// seconds even when the device does not move. The listener is kept in networkListener
			// so onDestroy can unregister it.
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 20000, 0, networkListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Written before any camera work, so the locate button can use the newest fix
					// even when the camera stays put.
					currentLat = location.getLatitude();
					currentLng = location.getLongitude();
					currentLatLng = new LatLng(currentLat, currentLng);

					if (!haveNetworkConnection()) {
					}

					if (currentLatLng == null) {
						final CameraUpdate center =

								CameraUpdateFactory.newLatLng(new LatLng(12.978151, 77.569499));

						final CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

						map.moveCamera(center);

						map.animateCamera(zoom);

					} else if (haveNetworkConnection())

					{
						// The camera follows a new fix only while a network is connected; offline
						// fixes still update currentLatLng for the locate button.
						final CameraUpdate center =

								CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

						final CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

						map.moveCamera(center);

						map.animateCamera(zoom);

					}
				}

				@Override
				public void onStatusChanged(String s, int i, Bundle bundle) {

				}

				@Override
				public void onProviderEnabled(String s) {

				}

				@Override
				public void onProviderDisabled(String s) {

				}
			});

			// GPS updates use the same 20 s interval and write the same fields as the network
			// listener, so whichever provider reported last sets currentLatLng.
			gpslocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 20000, 0, gpsListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					currentLat = location.getLatitude();
					currentLng = location.getLongitude();
					currentLatLng = new LatLng(currentLat, currentLng);

					if (!haveNetworkConnection()) {
					}

					if (currentLatLng == null) {
						final CameraUpdate center =

								CameraUpdateFactory.newLatLng(new LatLng(12.978151, 77.569499));

						final CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

						map.moveCamera(center);

						map.animateCamera(zoom);

					} else if (haveNetworkConnection())

					{
						final CameraUpdate center =

								CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

						final CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

						map.moveCamera(center);

						map.animateCamera(zoom);

					}
				}

				@Override
				public void onStatusChanged(String s, int i, Bundle bundle) {

				}

				@Override
				public void onProviderEnabled(String s) {

				}

				@Override
				public void onProviderDisabled(String s) {

				}
			});
		}


		// All seven vehicle buttons share mCorkyListener, which tells them apart by view id.
		mini=(ImageButton)findViewById(R.id.minitruck);
		forseveni=(ImageButton)findViewById(R.id.forteen_seventeen);
		towi=(ImageButton)findViewById(R.id.towtruck);
		refrii=(ImageButton)findViewById(R.id.refrigerator);
		pet=(ImageButton)findViewById(R.id.pet);
		seventeen=(ImageButton)findViewById(R.id.seventeen);
		water=(ImageButton)findViewById(R.id.water);

		mini.setOnClickListener(mCorkyListener);
		forseveni.setOnClickListener(mCorkyListener);
		towi .setOnClickListener(mCorkyListener);
		refrii.setOnClickListener(mCorkyListener);
		pet.setOnClickListener(mCorkyListener);
		water .setOnClickListener(mCorkyListener);
		seventeen.setOnClickListener(mCorkyListener);

		// Each drawer tap closes the drawer first and then acts on the item id; every branch
		// returns true, so the tap counts as handled.
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			public boolean onNavigationItemSelected(MenuItem menuItem) {
				if (menuItem.isChecked()) {
					menuItem.setChecked(false);
				} else {
					menuItem.setChecked(false);
				}
				drawerLayout.closeDrawers();
				switch (menuItem.getItemId()) {
					// Opens the Listview screen directly, with no network check.
					case R.id.starred:
						FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
						getFragmentManager();
						ft.commit();
						Intent intent = new Intent(MainActivity.this, Listview.class);
						startActivity(intent);
						break;
					// Booking History: the local booking file is deleted and Load refills it, then
					// opens Paymenthistoryone by default. Offline, the toast shows and Load still
					// runs; its request fails, no rows are stored and the list opens anyway.
					case R.id.sent_mail://BOOKING HISTORY
						FragmentTransaction fta = getSupportFragmentManager().beginTransaction();
						if (!haveNetworkConnection()) {
							Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
						}
						// A failure to delete the file is ignored, so the reload goes ahead in any
						// case.
						try{
							context.deleteDatabase("booklist.db");
						}catch(Exception e){}
						Load load = new Load();
						load.execute();
						fta.commit();

						break;
					// This case and the next two call reload with a different list screen (two,
					// three, four), so each list opens only after a fresh server load.
					case R.id.allmail:
						FragmentTransaction ftb = getSupportFragmentManager().beginTransaction();
						Intent intentc = new Intent(MainActivity.this, Paymenthistorytwo.class);
						reload(intentc);
						ftb.commit();
						break;
					case R.id.trash:
						FragmentTransaction ftc = getSupportFragmentManager().beginTransaction();
						Intent intentd = new Intent(MainActivity.this,Paymenthistorythree.class);
						reload(intentd);
						ftc.commit();
						break;
					case R.id.spam:
						FragmentTransaction ftd = getSupportFragmentManager().beginTransaction();
						Intent intente = new Intent(MainActivity.this,Paymenthistoryfour.class);
						reload(intente);
						ftd.commit();
						break;
					// Logout runs only with a connection; offline, the drawer just closes and
					// shows the toast.
					case R.id.change://LOGOUT
						FragmentTransaction fte = getSupportFragmentManager().beginTransaction();
						if (!haveNetworkConnection()) {
							Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
						} else {
							Logout logout = new Logout();
							logout.execute();
						}
						fte.commit();
						break;
				}
				return true;
			}
		});

		// drawerLayout is assigned after the navigation listener is registered; the listener reads
		// it only when an item is tapped, by which time it is set.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		// Links the drawer to the toolbar's navigation icon; the two overridden callbacks only
		// call super.
		actionBarDrawerToggle = new ActionBarDrawerToggle(this,  drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer){
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
			}
		};

		// syncState sets the toolbar icon to match the drawer's current open or closed state.
		drawerLayout.setDrawerListener(actionBarDrawerToggle);
		actionBarDrawerToggle.syncState();
		// The locate button moves the camera to the last stored fix at zoom 16, whichever provider
		// supplied it.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
	  public void onClick(View view) {
				// currentLatLng stays null until the first fix, so an early tap only shows a
				// toast.
				if(currentLatLng!= null) {
					final CameraUpdate center =
							CameraUpdateFactory.newLatLng(currentLatLng);
					final CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
					map.moveCamera(center);
					map.animateCamera(zoom);
				}else{
					Toast.makeText(getApplicationContext(),"Could not get Your Location Try Again..!", Toast.LENGTH_LONG).show();
				}
			}
		});
		// Book now checks the network separately in each vehicle case; the ifs are independent,
		// but selectedVehicle holds one value, so at most one case runs per tap.
		Booknow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectedVehicle selects the screen: 1 Minitruck, 2 ForteenFit, 3 Seventeen_fit, 4
				// SpinnerExample, 5 Tow_truck, 6 Pet_Truck, 7 Refrigrated_truck. Booking now
				// differs from booking later only by the "time" extra, and screens 6 and 7 never
				// receive yourlocation.
				if(selectedVehicle==1) {
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else{
						final Intent intent = new Intent(MainActivity.this, Minitruck.class);
						intent.putExtra("time", "time");
						if (yourlocation != null) {
							intent.putExtra("yourlocation", yourlocation);
						}
						startActivity(intent);
					}
					}

				if(selectedVehicle==2){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intenta = new Intent(MainActivity.this, ForteenFit.class);
						intenta.putExtra("time", "time");
						if (yourlocation != null) {
							intenta.putExtra("yourlocation", yourlocation);
						}
						startActivity(intenta);
					}
				}if(selectedVehicle==3){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intentb = new Intent(MainActivity.this, Seventeen_fit.class);
						intentb.putExtra("time", "time");
						if (yourlocation != null) {
							intentb.putExtra("yourlocation", yourlocation);
						}
						startActivity(intentb);
					}
				}if(selectedVehicle==4){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intentd = new Intent(MainActivity.this, SpinnerExample.class);
						intentd.putExtra("time", "time");
						if (yourlocation != null) {
							intentd.putExtra("yourlocation", yourlocation);
						}
						startActivity(intentd);
					}
				}if(selectedVehicle==5){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intente = new Intent(MainActivity.this, Tow_truck.class);
						intente.putExtra("time", "time");
						if (yourlocation != null) {
							intente.putExtra("yourlocation", yourlocation);
						}
						startActivity(intente);
					}
				}if(selectedVehicle==6){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intentf = new Intent(MainActivity.this, Pet_Truck.class);
						startActivity(intentf);
					}
				}if(selectedVehicle==7){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
						final Intent intentg = new Intent(MainActivity.this, Refrigrated_truck.class);
						startActivity(intentg);
					}
				}
			}
		});
	 	// Book later mirrors Book now case for case, with the same vehicle-to-screen mapping and
	 	// the same network check, but sends no "time" extra.
	 	booklater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(selectedVehicle==1) {
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else{
					final Intent intent = new Intent(MainActivity.this, Minitruck.class);
					if (yourlocation != null) {
						intent.putExtra("yourlocation", yourlocation);
					}
					startActivity(intent);
				}}

				if(selectedVehicle==2){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intenta = new Intent(MainActivity.this, ForteenFit.class);
					if (yourlocation != null) {
						intenta.putExtra("yourlocation", yourlocation);
					}
					startActivity(intenta);
				}}if(selectedVehicle==3){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intentb = new Intent(MainActivity.this, Seventeen_fit.class);
					if (yourlocation != null) {
						intentb.putExtra("yourlocation", yourlocation);
					}
					startActivity(intentb);
				}}if(selectedVehicle==4){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intentd = new Intent(MainActivity.this, SpinnerExample.class);
					if (yourlocation != null) {
						intentd.putExtra("yourlocation", yourlocation);
					}
					startActivity(intentd);
				}}if(selectedVehicle==5){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intente = new Intent(MainActivity.this, Tow_truck.class);
					if (yourlocation != null) {
						intente.putExtra("yourlocation", yourlocation);
					}
					startActivity(intente);
				}
				}if(selectedVehicle==6){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intentf = new Intent(MainActivity.this, Pet_Truck.class);
					startActivity(intentf);
				}}if(selectedVehicle==7){
					if (!haveNetworkConnection()) {
						Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
					} else {
					final Intent intentg = new Intent(MainActivity.this, Refrigrated_truck.class);
					startActivity(intentg);
				}}
			}
		});
	}
	/**
	 * Each case records the choice in selectedVehicle, shows the chosen button's _h drawable and
	 * resets the other six. A new vehicle needs its own case plus a reset line in every existing
	 * case.
	 */
	private View.OnClickListener mCorkyListener = new View.OnClickListener() {
		public void onClick(View v) {
			// An id outside the seven cases leaves selectedVehicle and all button images
			// unchanged.
			switch (v.getId()) {
				case R.id.minitruck:
					selectedVehicle=1;
					mini.setImageResource(R.drawable.minitruck_h);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					seventeen.setImageResource(R.drawable.commercial);
					water.setImageResource(R.drawable.watertruck);
					towi.setImageResource(R.drawable.towtruck);
					refrii.setImageResource(R.drawable.refrigerator);
					pet.setImageResource(R.drawable.pettruck);
					break;
				case R.id.forteen_seventeen:
					selectedVehicle=2;
					forseveni.setImageResource(R.drawable.fourteen_h);
					mini.setImageResource(R.drawable.minitruck);
					seventeen.setImageResource(R.drawable.commercial);
					water.setImageResource(R.drawable.watertruck);
					towi.setImageResource(R.drawable.towtruck);
					refrii.setImageResource(R.drawable.refrigerator);
					pet.setImageResource(R.drawable.pettruck);
					break;
				case R.id.seventeen:
					selectedVehicle=3;
					seventeen.setImageResource(R.drawable.commercial_h);
					mini.setImageResource(R.drawable.minitruck);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					water.setImageResource(R.drawable.watertruck);
					towi.setImageResource(R.drawable.towtruck);
					refrii.setImageResource(R.drawable.refrigerator);
					pet.setImageResource(R.drawable.pettruck);
					break;
				case R.id.water:
					selectedVehicle=4;
					water.setImageResource(R.drawable.water_h);
					mini.setImageResource(R.drawable.minitruck);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					seventeen.setImageResource(R.drawable.commercial);
					pet.setImageResource(R.drawable.pettruck);
					towi.setImageResource(R.drawable.towtruck);
					refrii.setImageResource(R.drawable.refrigerator);
					break;
				case R.id.towtruck:
					selectedVehicle=5;
					towi.setImageResource(R.drawable.tow_h);
					mini.setImageResource(R.drawable.minitruck);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					seventeen.setImageResource(R.drawable.commercial);
					water.setImageResource(R.drawable.watertruck);
					refrii.setImageResource(R.drawable.refrigerator);
					pet.setImageResource(R.drawable.pettruck);
					break;
				case R.id.pet:
					selectedVehicle=6;
					pet.setImageResource(R.drawable.pet_h);
					mini.setImageResource(R.drawable.minitruck);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					seventeen.setImageResource(R.drawable.commercial);
					water.setImageResource(R.drawable.watertruck);
					towi.setImageResource(R.drawable.towtruck);
					refrii.setImageResource(R.drawable.refrigerator);
					break;
				case R.id.refrigerator:
					selectedVehicle=7;
					refrii.setImageResource(R.drawable.refrigerator_h);
					mini.setImageResource(R.drawable.minitruck);
					forseveni.setImageResource(R.drawable.forteen_seventeen);
					seventeen.setImageResource(R.drawable.commercial);
					water.setImageResource(R.drawable.watertruck);
					towi.setImageResource(R.drawable.towtruck);
					pet.setImageResource(R.drawable.pettruck);
					break;
			}
		}

	};
  
	/**
	 * Logs latitude and longitude joined with no separator: 12.5 and 77.6 are logged as
	 * "12.577.6".
	 */
	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
	 
		Log.e("Latitude:", latitude+""+longitude);

	}
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Connection failures of the Places client are not handled, and the client still reaches the
	 * adapter in its failed state.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
}

	@Override
	public void onConnected(Bundle bundle) {
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	/**
	 * Walks every network from getAllNetworkInfo and returns true when any Wi-Fi or mobile network
	 * is connected; networks of other types never count. Example: Wi-Fi present but disconnected
	 * and mobile connected returns true.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
				if (ni.isConnected()) {
					haveConnectedWifi = true;
				}
			}
			if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (ni.isConnected()) {
					haveConnectedMobile = true;
				}
			}
		}
		// True if either kind is connected; with an empty network array both flags stay false.
		return haveConnectedWifi || haveConnectedMobile;
	}


	/**
	 * Back needs two presses within 2000 ms to leave. The first press only sets the flag and shows
	 * a toast, and the second calls super and finishes.
	 */
	@Override 
	public void onBackPressed()
	{
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			finish();
			return; 
		 }
		 
		this.doubleBackToExitPressedOnce = true;
		  Toast.makeText(this, "Please click BACK again to exit", 
		            Toast.LENGTH_SHORT).show();

		    // The Handler is created on the main thread, so the reset runs there 2 seconds later,
		    // and a press after that counts as a first press again.
		    new Handler().postDelayed(new Runnable() {

		        @Override
		        public void run() {
		            doubleBackToExitPressedOnce=false;  
		        }
		    }, 2000);
		}
	 	 
    /**
     * Set by the first Back press and cleared by the delayed runnable.
     */
    private boolean doubleBackToExitPressedOnce;

   /**
    * Refills booklist.db from the server, as Booking History does, then opens the given status list.
    */
   private void reload(Intent list) {
	   // Deletes the file before Load adds rows through handler, so rows from an earlier load are
	   // not kept alongside the fresh ones.
	   context.deleteDatabase("booklist.db");
	   Load load = new Load();
	   load.nextScreen = list;
	   load.execute();
   }

   /**
    * onPreExecute shows a blocking dialog, doInBackground sends the customer number to the
    * booking-history endpoint and stores each returned booking as a City row, and onPostExecute
    * dismisses the dialog and opens nextScreen on the main thread.
    */
   public class Load extends AsyncTask<Void, Void, Void> {
	  /** The list opened once the bookings are stored; Booking History unless set. */
	  Intent nextScreen = new Intent(MainActivity.this, Paymenthistoryone.class);
	  String image;
	   ProgressDialog progressDialog;
	  JSONArray json_data;
	    /**
	     * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
	     */
	    @Override
	   	protected void onPreExecute() {
	   	   
	   	    super.onPreExecute();
	   		progressDialog = new ProgressDialog(MainActivity.this);
   	        progressDialog.setMessage("Please Wait...");
   	        progressDialog.setCancelable(false);
   	        progressDialog.show();

           
	   	}
	    protected Void doInBackground(Void... params) {
			// The request body is a one-element JSON array holding {"customer_number": mobileaa};
			// mobileaa comes from the login row read in onCreate or onResume.
			JSONObject obj = new JSONObject();
    		InputStream is = null;

			try {
				obj.put("customer_number", mobileaa);
			} catch (JSONException e) {
			}
    		String json = String.valueOf(obj);
    		json.replace("\\", "");

			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);
			HttpClient httpClient = new DefaultHttpClient(); 
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the url string resource followed by the bookinghistory resource,
			// sent as an HTTP PUT.
			HttpPut put = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.bookinghistory));
			put.addHeader("X-Apikey","");
			try {

				// The body is encoded as UTF-8, and both the entity and the request carry a JSON
				// content type.
				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");   
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				put.addHeader("Accept", "application/json");
				put.addHeader("Content-type", "application/json"); 
				put.setEntity(se);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try { 
				// If the request throws, `is` stays null. Wrapping it in a reader below then
				// throws, and the outer catch ends the read with no rows stored.
				HttpResponse response = httpClient.execute(put, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			try
			{
				// Reads the reply line by line with an 8-character buffer, decoding it as UTF-8.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						// Each line is parsed on its own, so the reply must be a single JSON
						// object per line. A line that is not a whole object throws JSONException,
						// which is printed, and that line is skipped.
						JSONObject jObj = new JSONObject(line);
						// getJSONArray throws if "data" is missing or is not an array; no rows are
						// then stored for that line.
						JSONArray bookings = jObj.getJSONArray("data");
						for(int i=0; i < bookings.length(); i++)
						{
							// Every key is read with getString, which throws on a missing key. The
							// loop then stops at that booking, but rows already added for earlier
							// bookings stay stored.
							JSONObject booking = bookings.getJSONObject(i);
							String id = booking.getString("id");
							 kilo = booking.getString("km");
							 total = booking.getString("total");
							 pickup = booking.getString("pickup-location");
							 drop = booking.getString("dropoff-location");
							 vehicle =booking.getString("vehicle-type");
							packaging = booking.getString("packaging");
							one_helper = booking.getString("one_helper");
						    goods = booking.getString("goods-type");
							bookingtime = booking.getString("bookingtime");
							 rate=booking.getString("rate");
							statusaa = booking.getString("status");
							kilo = booking.getString("km");
							total = booking.getString("total");
							feedback  = booking.getString("feedback");
							// Each City row carries the customer number from the login row rather
							// than from the reply.
							City city = new City();
							city.setvehicle_type(vehicle);
							city.setdestination(drop);
							city.setBookingid(id);
							city.setorigin(pickup);
							city.setStatus(statusaa);
							city.setgoods_type(goods);
							city.setcustomer_number(mobileaa);
							city.setdate(bookingtime);
							city.setbasefare(total);
							city.setbasefarekm(kilo);
                            city.setFeedback(feedback);
							city.setpackaging(packaging);
							city.sethelpercharge(one_helper);
							// Rows are added one booking at a time during parsing, so a failure
							// partway through leaves a partly filled table.
							handler.addCity(city);
						}
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

							}
						}, 10000);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				sb.toString();
			}catch (Exception e) {			
			}
				return null;
		}	
			/**
			 * Runs on the main thread after doInBackground returns, including when the request or
			 * parsing failed.
			 */
			@Override
			protected void onPostExecute(Void paramVoid) {
			    super.onPostExecute(paramVoid);
				if (progressDialog.isShowing())
				{
		        	 try{
		        	progressDialog.dismiss();

							  
							
				}  
						catch(Exception e){}
			// The list opens only when the dialog was still showing, after the bookings
			// have been stored.
					startActivity(nextScreen);
				}
			}
	   }
   /**
    * logoutResult reports the logout outcome from doInBackground to onPostExecute.
    */
   int value,logoutResult;
	/**
	 * onPreExecute shows a blocking dialog and fills any missing credentials. doInBackground sends
	 * the customer id and device token to the signout endpoint, reads the status and, on success,
	 * clears local data. onPostExecute dismisses the dialog and reports success.
	 */
	public class Logout extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(MainActivity.this);
			progressDialog.setMessage("Logout user...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			// If either value is null, both are reloaded from the myPrefsnew preferences, which
			// replaces a value that was already set as well; either can still end up null.
			if (userid == null  | token == null ) {
				SharedPreferences myPrefsnew = context.getSharedPreferences("myPrefsnew",
						Context.MODE_PRIVATE);
				token = myPrefsnew.getString("token", null);
				userid = myPrefsnew.getString("id", null);
			}

		}
		@Override
		protected Void doInBackground(Void... params) {
			// Body is a one-element array of {"customer_id", "device_token"}; JSONObject.put with
			// a null value removes that key, so a credential still null is left out of the
			// request.
			JSONObject obj = new JSONObject();
			InputStream is = null;

			try {
				obj.put("customer_id", userid);
				obj.put("device_token",token);
			} catch (JSONException e) {
			}
			String json = String.valueOf(obj);
			json = json.replace("\\", "");
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(obj);
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			// The endpoint is the url string resource followed by the signout resource, sent as an
			// HTTP PUT with a JSON body.
			HttpPut put = new HttpPut(getResources().getString(R.string.url)+getResources().getString(R.string.signout));
			put.addHeader("X-Apikey","");
			try {
				StringEntity se = new StringEntity(jsonArray.toString(), "application/json", "UTF-8");
				se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
				put.addHeader("Accept", "application/json");
				put.addHeader("Content-type", "application/json");
				put.setEntity(se);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			try {
				HttpResponse response = httpClient.execute(put, localContext);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();
			} catch (Exception e) {
				e.getLocalizedMessage();
			}
			try
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
					try {
						// Each line is only checked for a "data" object, and the result is not
						// kept; a line without one prints a JSONException and the read continues.
						JSONObject jObj = new JSONObject(line);
						JSONObject data = jObj.getJSONObject("data");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				is.close();
				// json now holds the whole response body, so the status check below reads the
				// complete reply. If the request failed, `is` stays null, reading throws and is
				// swallowed, and json still holds the request body. That has no "status" key, so
				// the lookup throws and logoutResult stays 0.
				json = sb.toString();
			}catch (Exception e) {

			}
			try {
				JSONObject response = new JSONObject(json);
				String status = response.getString("status");
				// Only the string "200" counts as success. It wipes the login and booklist tables,
				// ends the session and finishes the activity. logoutResult ends as 2 on success, 1 when
				// the server answers with another status, and 0 when no status could be read.
				if (status.equals("200")) {
					// Deletes every row from the login and booklist tables through the two
					// helpers, so the next launch finds no stored customer.
					SQLiteDatabase db = handlera.getWritableDatabase();
					db.delete("login", null, null);
					SQLiteDatabase dba = handler.getWritableDatabase();
					dba.delete("booklist", null, null);
					// A failure in logoutUser is ignored, and finish still runs.
					try{session.logoutUser();
                       }catch(Exception e){}
					finish();
					logoutResult=2;

				} else {

					logoutResult=1;
				}
			} catch (Exception e) {

			}

			return null;
		}

		/**
		 * Runs on the main thread after doInBackground. The dialog is dismissed for every outcome,
		 * but only logoutResult 2 shows a message; results 0 and 1 end silently.
		 */
		@Override
		protected void onPostExecute(Void paramVoid) {
			super.onPostExecute(paramVoid);
			if (progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();




				} catch (Exception e) {
				}
			}
			// The toast uses the application context because the activity may already be finishing
			// after a successful logout.
			if(logoutResult==2)
			Toast.makeText(getApplicationContext(),
					"Logout success", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Reloads the first login row on every resume, so the drawer header and mobileaa reflect
	 * changes made on other screens. It also runs right after onCreate, and an empty login table
	 * throws here as in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		handlera = new LoginDBHandler(this);
		SQLiteDatabase db = openOrCreateDatabase("login.db", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		final String select = "Select * FROM login";
		Cursor cur = db.rawQuery(select, null);
		cur.moveToNext();
		mobileaa = cur.getString(cur.getColumnIndex("customer_number"));
		nameaa = cur.getString(cur.getColumnIndex("customer_name"));
		emailaa = cur.getString(cur.getColumnIndex("customer_email"));
		emaila.setText(emailaa);
		usera.setText(nameaa);
		cur.close();
		db.close();
		// Offline, only a toast shows; nothing on this screen is disabled.
		if (!haveNetworkConnection()) {
			Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * When onCreate returned early to the login screen or no permission was granted,
	 * networkListener is null and this step is skipped.
	 */
	@Override
	protected void onDestroy() {
			super.onDestroy();
		// The two listeners registered in onCreate stop with the screen.
		if (networkListener != null) {
			locationManager.removeUpdates(networkListener);
			gpslocationManager.removeUpdates(gpsListener);
		}
    }
	/**
	 * Removes the activity itself as a listener when a location permission is granted.
	 * networkListener and gpsListener stay registered while paused and are removed only in
	 * onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==PackageManager.PERMISSION_GRANTED) {
			locationManager.removeUpdates(this);
			gpslocationManager.removeUpdates(this);
		}
	}

	/**
	 * Created at the start of onCreate. Logout calls logoutUser on it after the server confirms.
	 */
	UserSessionManager session;
	/**
	 * Both listeners are set only when onCreate finds a location permission granted; onDestroy
	 * checks networkListener before removing both.
	 */
	LocationListener networkListener, gpsListener;
	/**
	 * Syncs the drawer icon again after the restored state is applied, so a drawer that was open
	 * before a restart shows the matching icon.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		actionBarDrawerToggle.syncState();
	}
	/**
	 * The toggle receives configuration changes so the drawer icon adapts to the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		actionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Loaded from AppPreferences in onCreate; when null, the booking screens get no "yourlocation"
	 * extra.
	 */
	String yourlocation;
}
