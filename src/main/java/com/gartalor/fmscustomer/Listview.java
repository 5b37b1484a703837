/*
 * Shows the stored customer and the wallet balance, and opens Updateprofile or ChangePassword from
 * a two-row list. onResume reloads the first login row into login and the text views each time the
 * screen comes back. The click handler copies that same login object into Updateprofile's extras,
 * so the edit screen starts from what is shown.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * My Account: the logged-in customer's row from login.db, the wallet from "myPrefsnew", and the
 * rows "Update Profile" and "Change Password".
 */
public class Listview extends Activity {
	/**
	 * Found once in onCreate and filled again in every onResume.
	 */
	TextView number, name, email, address, city, zip, wallet;
	ListView list;
	/**
	 * Never null once onResume has run, which happens before any list click can reach the handler.
	 */
	LoginAdapt login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		number = (TextView) findViewById(R.id.number);
		name = (TextView) findViewById(R.id.name);
		email = (TextView) findViewById(R.id.email);
		address = (TextView) findViewById(R.id.address);
		city = (TextView) findViewById(R.id.city);
		zip = (TextView) findViewById(R.id.zip);
		wallet = (TextView) findViewById(R.id.wallet);
		list = (ListView) findViewById(R.id.accountlist);
		// The row order here fixes the positions the click handler tests: 0 is Update Profile, any
		// other is Change Password.
		list.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[] {
						"Update Profile", "Change Password" }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					Intent intent = new Intent(Listview.this, Updateprofile.class);
					// The extra keys here are the ones Updateprofile reads; "fullname" carries the
					// customer name.
					intent.putExtra("mobile", login.getcustomer_number());
					intent.putExtra("email", login.getcustomer_email());
					intent.putExtra("fullname", login.getcustomer_name());
					intent.putExtra("city", login.getcity());
					intent.putExtra("address", login.getcustomer_address());
					intent.putExtra("zip", login.getzip_code());
					startActivity(intent);
				} else {
					startActivity(new Intent(Listview.this, ChangePassword.class));
				}
			}
		});
	}

	/**
	 * Read again on every return, so the values saved by Updateprofile show at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ArrayList<LoginAdapt> rows = new LoginDBHandler(this).getLoginAdapt();
		// With no stored row, an empty LoginAdapt fills the views instead of failing on get(0).
		login = rows.isEmpty() ? new LoginAdapt() : rows.get(0);
		number.setText(login.getcustomer_number());
		name.setText(login.getcustomer_name());
		email.setText(login.getcustomer_email());
		address.setText(login.getcustomer_address());
		city.setText(login.getcity());
		zip.setText(login.getzip_code());
		// Shows "0" until a wallet value has been saved in "myPrefsnew".
		wallet.setText("Wallet Balance : "
				+ getSharedPreferences("myPrefsnew", MODE_PRIVATE).getString(
						"wallet", "0"));
	}
}
