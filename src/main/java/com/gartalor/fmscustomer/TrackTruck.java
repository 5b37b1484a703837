/*
 * Shows a booking's planned route and its driver's position on a Google map. onCreate reads the
 * booking id and status from the launching intent, sets up the map and, when a network is up,
 * starts the Track task. Track PUTs the booking id to the tracking endpoint and stores the
 * returned start, end and driver coordinates in activity fields. Its onPostExecute asks for a
 * driving route, which the RoutingListener callbacks draw, and for status "1" places a driver
 * marker and starts a Handler loop. That loop runs the Driver task after one second and then every
 * 30 seconds to refetch, geocode and move the driver marker until onDestroy clears the handler.
 */
package com.gartalor.fmscustomer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.directions.route.AbstractRouting;
import com.directions.route.Route;
import com.directions.route.Routing;
import com.directions.route.RoutingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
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
 * Fields are shared between the main thread and the two AsyncTasks: doInBackground writes the
 * coordinate strings, lat3/long3 and driverAddress, and the matching onPostExecute reads them on
 * the main thread.
 */
public class TrackTruck extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks ,RoutingListener {
    final Context context = this;
    String baba = "baba";
    EditText goods3, goods4;
    String userName1, userName2, userName5;
    String txtDate1, txtDate2, txtDate5;
    String fare1, fare2, fare5;
    String startazz, startaz1, startaz2, startaz5;
    String dest1, dest2, dest5;
    String goods, goods1, goods2, goods5;
    int dri;
    int kmInDec;
    TextView dest, fare, locationyou, startaz, userName, txtDate, dist,dest4,dest3,userName3,startaz3,userName4,fare3,txtDate4,fare4,txtDate3,startaz4,kilometer,txtTime;
    Button conform, conform1,conform2;
    int selectedVehicle = 0;
    double currentLat;
    double currentLng;
    DatePickerDialog dpd;
    MarkerOptions optionsa;
    LatLng currentLatLng;
    ImageButton mini, water, pet, tow, refri, forseven, seventeen,towi,refrii,forseveni;
    ImageButton btn_find, commer,min;
    ImageView send;
    LinearLayout miniback, watrback, petback, towback, refback, fotyback, sevnback;
    TextView watrbackb, petbackb, towbackb, refbackb, fotybackb, sevnbackb,emaila;
    String vehicle, mobile, places, pickup,placesd,emailaa, drop, sb, rate, total,cityName,helpercharge,driverAddress,mobileaa,nameaa,name,added_by,d,added_on,e,id,f,g,status,h,bookingtime,kilo,j,basefare,k,l,b,c,z;
    int valuea,helperchargea,packaginga,basefarea,value,basefarekma,ratetillbreakpointa,breakpointkma,rateafterbrakpointa,zoomno;
    double valueResult;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    protected GoogleMap map;
    Dialog dialog,dialoga,dialogb;
    private PlaceAutoCompleteAdapter mAdapter;
    PlaceAutoCompleteAdapter.PlaceAutocomplete item, itemd;
    CityAdapter adapter;
    MarkerOptions markerOptions;
    LoginDBHandler handlera;
    UserSessionManager session;
    ProgressDialog progress ;
    StringBuilder strAddress;
    Spinner spinner1, spinner2, spinnerj;
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private ProgressDialog progressDialog;
    private static final String API_KEY = "YOUR_API_KEY";
    private String LOG_TAG="MyActivity";
    TextView usera;
    Intent no,i;
    String packaging,one_helper, basefarekm,breakpointkm,ratetillbreakpoint,rateafterbrakpoint,State;
    ListView listView;
    private Toolbar toolbar;
    String cityState;
    int mHour,mMinute,mYear,mMonth,mDay,complete;
    ArrayList<City> cityArrayList;
    private Polyline polyline;
    GoogleMap googleMap;
    boolean haveConnectedWifi,haveConnectedMobile;
    /**
     * Holds the marker currently shown for the driver, so each Driver update can remove it before
     * adding the new one and only one driver marker stays on the map.
     */
    private Marker driverMarker;
    DBHandler handler;
    /**
     * start and end are set by Track from the response and read by onRoutingSuccess to place the
     * route's end markers; driver is the latest driver position.
     */
    protected LatLng start;
    protected LatLng driver;
    protected LatLng end;
    /**
     * Raw coordinate strings from the tracking response. Track fills all six and Driver only the
     * driver pair; because the driver pair is read with optString, a missing key gives "" rather
     * than null.
     */
    String startLat,startLng,lastLat,lastLng,driverlat,driverlong;
    /**
     * Created in Track's onPostExecute on the main thread, so its runnables run on the main
     * thread, where starting an AsyncTask is allowed.
     */
    Handler driverHandler;
    /**
     * lat1/long1 hold the start, lat2/long2 the end and lat3/long3 the driver, parsed from the
     * strings above.
     */
    Double lat1,lat2,lat3;
    Double long1,long2,long3;
    protected GoogleApiClient mGoogleApiClient;
    LatLng startsecond, endsecond;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // id is sent as booking_id in every tracking request, and status is compared with "1"
            // to decide whether the driver is shown and polled.
            id = (String) bundle.get("id");
            status = (String) bundle.get("status");
            kilo = (String) bundle.get("kilo");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Track Truck");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_action_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        // When offline nothing else in onCreate runs, so the map, client and handler stay unset
        // and the screen only shows the toast.
        if (!haveNetworkConnection())
        {
            Toast.makeText(TrackTruck.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Track is started before map is assigned below, which still works because its
                // onPostExecute is posted to the main thread and can only run after onCreate
                // returns.
                Track task = new Track();
                task.execute();
            }
            catch(Exception e)
            {

            }


            final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            handler = new DBHandler(this);

            NetworkUtils cd = new NetworkUtils(this);
            if (cd.isConnectingToInternet()) {

            }

            ButterKnife.inject(this);
            // The client uses this activity for both connection callbacks, whose bodies below are
            // empty; connect() then starts the connection asynchronously.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Places.GEO_DATA_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // Initializing the maps library makes CameraUpdateFactory and BitmapDescriptorFactory
            // usable before the map is ready.
            MapsInitializer.initialize(this);

            mGoogleApiClient.connect();
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.googleMap);
            // If the layout has no fragment with this id, a new map fragment is placed into the
            // R.id.googleMap container instead.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.googleMap, mapFragment).commit();
            }
            map = mapFragment.getMap();
            mAdapter = new PlaceAutoCompleteAdapter(this, android.R.layout.simple_list_item_1, mGoogleApiClient,null,null);
            map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    VisibleRegion vr = map.getProjection().getVisibleRegion();
                    LatLngBounds latLngBounds = vr.latLngBounds;
                }
            });
        }
    }

    /**
     * Returns true only when the Play Services check reports SUCCESS; any other status shows the
     * library's error dialog, with request code 0, and returns false.
     */
    private boolean isGooglePlayServicesAvailable()
    {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status)
        {
            return true;
        }
        else
        {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    @Override
    public void onRoutingFailure()
    {
        // This is the activity's own progressDialog, not the one Track shows, so it is dismissed
        // only if something set it.
        if (progressDialog != null)
            progressDialog.dismiss();
        Toast.makeText(this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onRoutingStart() {

    }



    @Override
    public void onRoutingSuccess(PolylineOptions mPolyOptions, Route route) {
        // Each successful route recenters on start at zoom 8; since Track also moves the camera to
        // the driver, whichever update runs last decides the view.
        CameraUpdate center = CameraUpdateFactory.newLatLng(start);
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(8);
        map.moveCamera(center);
        map.animateCamera(zoom);

        // The previous route line is removed so only one route polyline stays on the map.
        if (polyline != null)
            polyline.remove();
        polyline = null;
        // The library's points are copied into new options so the line gets this app's
        // primary_dark color and a width of 10.
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(getResources().getColor(R.color.primary_dark));
        polyOptions.width(10);
        polyOptions.addAll(mPolyOptions.getPoints());
        polyline = map.addPolyline(polyOptions);

       MarkerOptions marker = new MarkerOptions();
         marker.position(start);
      marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_blue));
        map.addMarker(marker);
        MarkerOptions endmarker = new MarkerOptions();
        endmarker.position(end);
        endmarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_green));
        map.addMarker(endmarker);
    }

    @Override
    public void onRoutingCancelled() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {

    }

    @Override
    public void onConnected(Bundle bundle)
    {
    }

    @Override
    public void onConnectionSuspended(int i)
    {
    }

    /**
     * Checks every network and reports true if any one of type WIFI or MOBILE is connected; type
     * names are compared ignoring case. For example, with only a connected network of another type
     * it returns false. The two fields keep the result of the latest check.
     */
    private boolean haveNetworkConnection() {
        haveConnectedWifi = false;
        haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo)
        {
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
    protected void onDestroy()
    {
        super.onDestroy();
        // The driver refresh stops with the screen.
        if (driverHandler != null)
            driverHandler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Only warns; no tracking request is retried when the screen resumes.
        if (!haveNetworkConnection()) {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Reverse-geocodes the driver position in lat3/long3 with an English locale and keeps only the
     * first result. It blocks the calling thread. If the lookup throws or finds nothing,
     * driverAddress keeps its previous value.
     */
    public void getLocationAddress() {
        Geocoder geocoder = new Geocoder(TrackTruck.this, Locale.ENGLISH);
        try {
            List<Address> addresses =
                    geocoder.getFromLocation(lat3, long3, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address fetchedAddress = addresses.get(0);
                strAddress = new StringBuilder();
                // Each address line is followed by a newline, so lines "A" and "B" give "A\nB\n";
                // driverAddress is reassigned inside the loop and ends up holding all the lines.
                // If the address has no lines, the loop does not run and driverAddress is left as
                // it was.
                for (int i = 0; i <= fetchedAddress.getMaxAddressLineIndex(); i++) {
                    strAddress.append(fetchedAddress.getAddressLine(i)).append("\n");

                    driverAddress = (strAddress.toString());


                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * One-shot load of the booking: the background step fetches the route and driver coordinates,
     * and onPostExecute starts routing and, for status "1", the driver polling loop.
     */
    public class Track extends AsyncTask<Void, Void, Void>
    {
        JSONArray json_data;
        String image;
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... voids)
        {
            JSONObject obj1 = new JSONObject();

            InputStream is = null;
            String result = "";



            try {

                // If the put fails the object stays empty and is still sent, so the server
                // receives no booking_id.
                obj1.put("booking_id", id);
            } catch (JSONException e) {

            }
            String res = String.valueOf(obj1);
            res = res.replace("\\", "");

            // The body is a JSON array holding the single request object, for example
            // [{"booking_id":"42"}].
            JSONArray ar = new JSONArray();
            ar.put(obj1);

            HttpClient httpClient = new DefaultHttpClient();


            HttpContext localContext = new BasicHttpContext();

            HttpPut httpPut = new HttpPut(getResources().getString(R.string.url) + getResources().getString(R.string.track));

            httpPut.addHeader("X-Apikey","");
            try {
                StringEntity se = new StringEntity(ar.toString(), "application/json", "UTF-8");
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPut.addHeader("Accept", "application/json");
                httpPut.addHeader("Content-type", "application/json");
                httpPut.setEntity(se);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                HttpResponse response = httpClient.execute(httpPut,localContext);

                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (Exception e) {

                e.getLocalizedMessage();
            }

            try {
                // The response is decoded as UTF-8 and read line by line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Every line is parsed as its own JSON object, so the fields are only set when a
                // whole object with a data member sits on one line; any line that does not parse
                // is logged and skipped.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");

                    try {
                        JSONObject jObj = new JSONObject(line);

                        JSONObject data = jObj.getJSONObject("data");

                        // getString throws on a missing key, so the assignments stop at the first
                        // absent one; optString below returns "" for a missing driver key instead.
                        startLat = data.getString("startLat");
                        startLng = data.getString("startLng");
                        lastLat = data.getString("lastLat");
                        lastLng = data.getString("lastLng");
                        driverlat = data.optString("driverLat");
                        driverlong = data.optString("driverLng");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                is.close();
                result = sb.toString();
            } catch (Exception ae) {
                ae.getLocalizedMessage();

            }
            try {

                JSONObject response = new JSONObject(result);
                String successValue = response.getString("status");
                boolean status = successValue.equals("200");

            } catch (Exception e) {

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // The dismiss is guarded because it can throw, for example when the window the dialog
            // was shown in is gone.
            if (progressDialog.isShowing())
            {

                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e)
                {
                }

            }

            // A failed request, a response without data or any empty start or end value all lead
            // to the toast, with no route drawn and no polling started.
            if (startLat == null || startLng == null || lastLat == null || lastLng == null
                    || startLat.equals("")  || startLng.equals("") || lastLat.equals("") || lastLng.equals("") )
            {
                Toast.makeText(TrackTruck.this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
            else
            {
                lat1 = Double.valueOf(startLat);
                long1 = Double.valueOf(startLng);
                lat2 = Double.valueOf(lastLat);
                long2 = Double.valueOf(lastLng);
                start = new LatLng(lat1, long1);
                end = new LatLng(lat2, long2);
                // The route is requested for driving between the two points, with this activity as
                // the listener whose onRoutingSuccess or onRoutingFailure receives the result.
                Routing routing = new Routing.Builder()
                        .travelMode(AbstractRouting.TravelMode.DRIVING)
                        .withListener(TrackTruck.this)
                        .waypoints(start, end)
                        .build();
                routing.execute();


                  // "1".equals is used so a null status from the intent simply skips the driver
                  // marker. driverlat and driverlong were assigned by optString in the same parse
                  // step that set the route fields, so they hold "" rather than null when the
                  // server sent no driver position.
                  if (!driverlat.equals("") && !driverlong.equals("") && "1".equals(status))
                    {
                      lat3 = Double.valueOf(driverlat);
                      long3 = Double.valueOf(driverlong);


                        driver = new LatLng(lat3, long3);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(driver);
                        markerOptions.title("Driver");

                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicontwo));
                        // adding marker
                        driverMarker = map.addMarker(markerOptions);

                        CameraUpdate center = CameraUpdateFactory.newLatLng(driver);
                        // The driver view uses zoom 16, much closer than the zoom 8 route view in
                        // onRoutingSuccess.
                        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);


                        map.moveCamera(center);
                        map.animateCamera(zoom);


                        // refresh the driver's position every 30 seconds
                         driverHandler = new Handler();
                          // The runnable first runs one second after posting and then posts itself
                          // again 30 seconds after each run, so runs happen at about 1 s, 31 s, 61
                          // s and so on. It keeps rescheduling even when offline, and stops only
                          // when onDestroy clears the handler.
                          driverHandler.postDelayed(new Runnable() {
                            private long time = 0;
                            @Override
                            public void run() {
                                if (!haveNetworkConnection()) {
                                    Toast.makeText(TrackTruck.this, "No internet connection", Toast.LENGTH_LONG).show();

                                } else {
                                    TrackTruck.Driver task = new TrackTruck.Driver();
                                    task.execute();
                                }
                                time += 30000L;
                                driverHandler.postDelayed(this, 30000L);
                            }
                        }, 1000L);

                   }


            }



       }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TrackTruck.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    /**
     * Polling task for the driver's position: it sends the same request as Track, reads only the
     * driver pair, geocodes it off the main thread and then moves the driver marker.
     */
    public class Driver extends AsyncTask<Void, Void, Void>
    {

        JSONArray json_data;
        String image;
        ProgressDialog progressDialog;
        @Override
        protected Void doInBackground(Void... voids)
        {
            JSONObject obj1 = new JSONObject();

            InputStream is = null;
            String result = "";



            try {

                obj1.put("booking_id", id);
            } catch (JSONException e) {

            }
            String res = String.valueOf(obj1);
            res = res.replace("\\", "");

            JSONArray ar = new JSONArray();
            ar.put(obj1);

            HttpClient httpClient = new DefaultHttpClient();


            HttpContext localContext = new BasicHttpContext();

            HttpPut httpPut = new HttpPut(getResources().getString(R.string.url) + getResources().getString(R.string.track));

            httpPut.addHeader("X-Apikey","");
            try {
                StringEntity se = new StringEntity(ar.toString(), "application/json", "UTF-8");
                se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                httpPut.addHeader("Accept", "application/json");
                httpPut.addHeader("Content-type", "application/json");
                httpPut.setEntity(se);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                HttpResponse response = httpClient.execute(httpPut,localContext);

                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (Exception e) {

                e.getLocalizedMessage();
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");

                    try {
                        JSONObject jObj = new JSONObject(line);

                        JSONObject data = jObj.getJSONObject("data");

                        // If the line fails to parse, these fields keep their previous values, and
                        // onPostExecute redraws the marker at the last known position.
                        driverlat = data.optString("driverLat");
                        driverlong = data.optString("driverLng");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                is.close();
                result = sb.toString();
            } catch (Exception ae) {
                ae.getLocalizedMessage();

            }
            try {

                JSONObject response = new JSONObject(result);
                String successValue = response.getString("status");
                boolean status = successValue.equals("200");

            } catch (Exception e) {

            }
            // The driver's address is looked up here, off the UI thread, for the marker's snippet.
            if (!driverlat.equals("") && !driverlong.equals(""))
            {
                // Setting lat3 and long3 here is needed because getLocationAddress reads them
                // rather than taking parameters.
                lat3 = Double.valueOf(driverlat);
                long3 = Double.valueOf(driverlong);
                getLocationAddress();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);



           // The same strings are parsed again, so the position matches the one that was geocoded
           // in the background step.
           if (!driverlat.equals("") && !driverlong.equals(""))
            {
                lat3 = Double.valueOf(driverlat);
                long3 = Double.valueOf(driverlong);
                // doInBackground geocoded this position, so the snippet holds the new address.
                // If the lookup failed, the snippet repeats the last address found.
                driver = new LatLng(lat3, long3);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(driver);
                markerOptions.title("Driver");

                markerOptions.snippet(driverAddress);

                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.locationicontwo));
                // adding marker
                if(driverMarker != null){
                    driverMarker.remove();
                }
                driverMarker = map.addMarker(markerOptions);

                CameraUpdate center = CameraUpdateFactory.newLatLng(driver);
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);


                // Each poll recenters on the driver at zoom 16, so any panning or zooming done by
                // the user is undone every 30 seconds.
                map.moveCamera(center);
                map.animateCamera(zoom);
            }
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
    }

}
