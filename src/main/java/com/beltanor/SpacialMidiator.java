/*
 * Payment hand-off screen: it reads the amount and customer details from the launching intent and
 * uses the current time in milliseconds as the transaction id. makePayment rejects an amount of
 * zero or above 1000000. Otherwise it builds a pipe-joined sequence from the key resource, the
 * payment fields and the salt resource, hashes it with hashCal, puts the same values in a
 * parameter map and passes the map to SdkSession.startPaymentProcess. The activity then finishes
 * at once.
 */
package com.beltanor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.payUMoney.sdk.SdkSession;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SpacialMidiator extends Activity {

String txnid=null,nameaa=null,emailaa=null,bookingid=null,mobile=null,mihpayid=null,userid=null;
HashMap<String, String> params;
int value=0;
float calculated=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spacialmediator);
		params=new HashMap<String, String>();
		// A 13-digit millisecond count as text, so two launches within the same millisecond share
		// a transaction id.
		Long tsLong = System.currentTimeMillis();
		txnid = tsLong.toString();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			 // The extra must be a Float; a missing one unboxes null and throws.
			 calculated = (Float) bundle.get("calculated");
			 nameaa=(String) bundle.get("nameaa");
			 emailaa=(String) bundle.get("emailaa");
			 bookingid=(String) bundle.get("bookingid");
			 mobile=(String) bundle.get("mobile");
			 userid=(String) bundle.get("userid");
		}
		makePayment();
	}
	
	public void makePayment() {
		// String.valueOf gives e.g. "250.5", which parses back to 250.5 and passes both bounds;
		// 0.0 and 1000001.0 are rejected with a toast and no payment starts.
		if (String.valueOf(calculated).equals("") || Double.parseDouble(String.valueOf(calculated)) == 0.0) {
			Toast.makeText(getApplicationContext(), "no amount specified", Toast.LENGTH_LONG).show();
			} else if ((Double.parseDouble(String.valueOf(calculated))) > 1000000.0) {
			Toast.makeText(getApplicationContext(), "Amount exceeding the limit : 1000000.00 ", Toast.LENGTH_LONG).show();
		} else {
			if(SdkSession.getInstance(this)== null)
				SdkSession.createNewInstance(this);
			// Joins key|txnid|amount|Booking<id>|name|email|<id>|||||||||salt. The amount, product
			// info and booking id are built exactly as in the Amount, ProductInfo and udf1 entries
			// below, so the hash covers the same values the map carries.
			String hashSequence =getResources().getString(R.string.key)+ "|" + txnid + "|" + String.valueOf(calculated) + "|Booking"+bookingid+"|" + nameaa + "|"
					+ emailaa	+ "|"+bookingid+"|" + "|||||||||" + getResources().getString(R.string.salt);
			params.put("key", getResources().getString(R.string.key));
			params.put("MerchantId", getResources().getString(R.string.marchantid));
			String hash = hashCal(hashSequence);
			params.put("TxnId", txnid);
			params.put("SURL", getResources().getString(R.string.surl));
			params.put("FURL",getResources().getString(R.string.furl));
			params.put("ProductInfo", "Booking"+bookingid);
			params.put("firstName", nameaa);
			params.put("Email", emailaa);
			params.put("Phone", mobile);
			params.put("Amount", String.valueOf(calculated));
			params.put("hash", hash);
			params.put("udf1", bookingid);
			params.put("udf2", "");
			params.put("udf3", "");
			params.put("udf4", "");
			params.put("udf5", "");
			SdkSession.startPaymentProcess(this, params);
	        finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 3, success keeps the returned paymentId; a cancel reads the "result"
		// extra but takes no action.
		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				mihpayid = data.getStringExtra("paymentId");
			}
			if (resultCode == RESULT_CANCELED && data != null) {
				String result = data.getStringExtra("result");
				if (result.equals("cancel")) {
				}
			}
		}
	}

	/**
	 * Hashes the string's default-charset bytes with SHA-512 and writes each byte as two lowercase
	 * hex digits, padding single digits (0x0A becomes "0a"), giving 128 characters. It returns ""
	 * if the algorithm is unavailable.
	 */
	public static String hashCal(String str) {
		byte[] hashseq = str.getBytes();
		StringBuilder hexString = new StringBuilder();
		try {
			MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
			algorithm.reset();
			algorithm.update(hashseq);
			byte messageDigest[] = algorithm.digest();
			for (byte aMessageDigest : messageDigest) {
				String hex = Integer.toHexString(0xFF & aMessageDigest);
				if (hex.length() == 1)
					hexString.append("0");
				hexString.append(hex);
			}
		} catch (NoSuchAlgorithmException nsae) {

		}
		return hexString.toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears all fields so nothing from this payment remains after the activity is destroyed.
		txnid=null;
		nameaa=null;
		emailaa=null;
		bookingid=null;
		mobile=null;
		mihpayid=null;
		userid=null;
		value=0;
		calculated=0;
		super.onDestroy();
	}
	
}
