/*
 * Deletes the local booklist.db database right after the inherited onCreate, then starts a new
 * Load task.
 */
package com.beltanor;

import com.gartalor.fmscustomer.MainActivity;

import android.os.Bundle;

public class JsonBookingClass extends MainActivity {

	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		deleteDatabase("booklist.db");
		Load load = new Load();
		load.execute();
		
	}

}
