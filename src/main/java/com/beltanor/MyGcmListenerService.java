/*
 * Turns incoming push messages into system notifications. onMessageReceived parses the JSON in the
 * notify extra, copies each item's fields into instance fields, sets notificationType from
 * notification_type and calls sendNotification, which reads those fields to pick the screen a tap
 * opens and its extras. For wallet messages the Load task PUTs the stored customer id to the
 * wallet sync endpoint, saves the returned balance in shared preferences and opens the list
 * screen, reporting back through the outer fields wallet and value. Because these fields are
 * shared, each message item overwrites the previous item's values.
 */
package com.beltanor;

import com.gartalor.fmscustomer.Feedback;
import com.gartalor.fmscustomer.Listview;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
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

public class MyGcmListenerService extends GcmListenerService {
    /**
     * Hold the item most recently parsed; sendNotification reads booking and text from here, not
     * from parameters.
     */
    String booking, notification_type, title, text, user_id, wallet;
    Context context;
    /**
     * Selects the branch in sendNotification: 1 wallet, 2 any unrecognized type, 3
     * booking_complete, 4 booking_accept.
     */
    int notificationType;
    /**
     * Set by Load to 2 when the sync response status is "200" and to 1 for any other status; it is
     * never reset, so if a later response cannot be parsed the previous outcome is shown again.
     */
    int value;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {

        String message = data.getString("notify");

        try {
            // Expected shape is
            // {"result":[{"data":{"booking_id":…,"notification_type":…,"title":…,"text":…}}]}; any
            // missing key throws JSONException, caught below, which also skips the remaining
            // items.
            JSONObject parentObject = new JSONObject(message);

            JSONArray parentArray = parentObject.getJSONArray("result");

            for (int i = 0; i < parentArray.length(); i++) {

                JSONObject finalObject = parentArray.getJSONObject(i);
                JSONObject dataObject = finalObject.getJSONObject("data");

                booking = dataObject.getString("booking_id");
                notification_type = dataObject.getString("notification_type");
                title = dataObject.getString("title");
                text = dataObject.getString("text");

                if (notification_type.equals("wallet")) {

                    SharedPreferences mypref = getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
                    // Null when no id has been saved under this key; JSONObject.put with a null
                    // value removes the key, so Load then sends an object without customer_id.
                    user_id = mypref.getString("id", null);

                    // AsyncTask.execute runs onPreExecute on the calling thread before it returns,
                    // so notificationType is already 1 when sendNotification runs; the network
                    // work continues in the background.
                    Load loading = new Load();
                    loading.execute();

                    sendNotification(title);


                } else if (notification_type.equals("booking_complete")) {

                    notificationType = 3;
                    sendNotification(title);


                } else if (notification_type.equals("booking_accept")) {

                    notificationType = 4;
                    sendNotification(title);

                } else {
                    // Any type not matched above, including an unexpected spelling, falls through
                    // to the booking screen with the booking id.
                    notificationType = 2;
                    sendNotification(title);

                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Create and show a simple notification containing the received GCM message.
     *
     * @param message GCM message received.
     */
    private void sendNotification(String message) {

        // The four branches differ only in the target activity, its extras and the text; icon,
        // title, sound and auto-cancel are the same, and no other notificationType posts anything.
        if (notificationType == 1) {
            Intent intent = new Intent(getApplicationContext(), Listview.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, so an older notification opens with the newest extras; FLAG_ONE_SHOT
            // lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.iconone)
                    .setContentTitle("GartaLor")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is used by all four branches, so each new notification replaces the one before;
            // two items in one message leave only the second visible.
            notificationManager.notify(0, notificationBuilder.build());
        } else if (notificationType == 2) {

            Intent intent = new Intent(getApplicationContext(), JsonBookingClass.class);

            intent.putExtra("id", booking);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.iconone)
                    .setContentTitle("GartaLor")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());

        } else if (notificationType == 3) {

            Intent intent = new Intent(getApplicationContext(), Feedback.class);
            intent.putExtra("id", booking);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.iconone)
                    .setContentTitle("GartaLor")
                    .setContentText(message + " Please Rate Driver")
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());

        } else if (notificationType == 4) {

            Intent intent = new Intent(getApplicationContext(), Details.class);
            intent.putExtra("id", booking);
            // Only this branch also passes text, so the details screen receives both the booking
            // id and the message body.
            intent.putExtra("text", text);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.iconone)
                    .setContentTitle("GartaLor")
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notificationBuilder.build());

        }
    }

    /**
     * Runs the wallet sync: doInBackground makes the request and sets value and wallet, and
     * onPostExecute acts on them on the main thread.
     */
    public class Load extends AsyncTask<Void, Void, Void> {

        JSONArray json_data;
        ProgressDialog progressDialog;
        String image;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            notificationType = 1;

        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONObject object = new JSONObject();
            InputStream is = null;

            try {
                object.put("customer_id", user_id);

            } catch (JSONException e1) {
            }
            // json first holds the request text and is overwritten with the response after
            // reading; if reading fails it still holds the request, which has no status key, so
            // the parse below throws and value is left unchanged.
            String json = String.valueOf(object);

            json = json.replace("\\", "");

            final JSONArray jsonArr = new JSONArray();

            // The body sent is a one-element array, for example [{"customer_id":"42"}], not the
            // bare object.
            jsonArr.put(object);
            HttpClient client = new DefaultHttpClient();
            HttpContext localContext = new BasicHttpContext();

            // The endpoint is the base url resource followed by the syncWallet path resource.
            String URL = getString(R.string.url) + getString(R.string.syncWallet);

            HttpPut requests = new HttpPut(URL);

            requests.addHeader("X-Apikey", "");

            try {
                StringEntity entity = new StringEntity(jsonArr.toString(), "application/json", "UTF-8");

                entity.setContentType(new BasicHeader("Content-Type",
                        "application/json"));

                requests.addHeader("Accept", "application/json");
                requests.addHeader("Content-type", "application/json");


                requests.setEntity(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {

                // A network failure is swallowed here and leaves is null; the reader below then
                // throws, that catch swallows it, and json keeps the request text.
                HttpResponse httpResponse = client.execute(requests, localContext);
                HttpEntity entity = httpResponse.getEntity();

                is = entity.getContent();

            } catch (Exception ex) {
                ex.getLocalizedMessage();
            }


            try {
                BufferedReader reader = new BufferedReader(

                        new InputStreamReader(is, "UTF-8"), 8);

                StringBuilder sb = new StringBuilder();

                String line = null;


                // Lines are rejoined with newlines so the whole body can be parsed for status
                // afterwards. A balance is found only when a complete JSON object sits on one
                // line; otherwise each line's parse fails and wallet keeps its old value, while
                // later lines overwrite earlier balances.
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");

                    // each line is parsed on its own to pick up the wallet balance
                    try {
                        JSONObject jObj = new JSONObject(line);

                        JSONObject data = jObj.getJSONObject("data");
                        wallet = data.getString("wallet_balance");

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

                String status = response.getString("status");

                // getString turns a numeric status into text, so both 200 and "200" match.
                if (status.equals("200")) {

                    // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is
                    // required; this opens the list screen immediately, separate from the
                    // notification tap.
                    Intent intent = new Intent(MyGcmListenerService.this, Listview.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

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

            // Runs on the main thread so the toasts can show; value 0, when no response has ever
            // been parsed, shows nothing.
            if (value == 1) {
                Toast.makeText(MyGcmListenerService.this, "Please Check ur internet", Toast.LENGTH_LONG).show();

            } else if (value == 2) {
                Toast.makeText(MyGcmListenerService.this, "Wallet Updated !!", Toast.LENGTH_LONG).show();

                SharedPreferences mypreffile = getApplicationContext().getSharedPreferences("myPrefsnew", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditor = mypreffile.edit();
                // wallet may still be null if no line yielded a balance; putString with null
                // removes the key.
                prefsEditor.putString("wallet", wallet);

                // commit writes synchronously and returns whether it succeeded; that result is
                // ignored here.
                prefsEditor.commit();
            }
        }
    }
}
