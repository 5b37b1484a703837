/*
 * Stores the signed-in customer's profile in a single SQLite table named login inside login.db.
 * addLogin writes a profile as the row with id 1, and getLoginAdapt reads rows back highest id
 * first. getLoginCount counts the rows and deleteAlllogin empties the table. Each method opens its
 * own database handle rather than sharing one.
 */
package com.gartalor.fmscustomer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class LoginDBHandler extends SQLiteOpenHelper{

	private static final String DB_NAME = "login.db";  
	private static final int DB_VERSION = 1;  
	
	/**
	 * Column order matters because getLoginAdapt reads by positions 1 to 13 in this order.
	 * Inserting a new column shifts every later read.
	 */
	String CREATE_TABLE = "CREATE TABLE login (id INTEGER PRIMARY KEY ,customer_number TEXT,customer_name TEXT,customer_email TEXT,customer_address TEXT,city TEXT,zip_code TEXT,image TEXT,newsletter TEXT,dob TEXT,added_on TEXT,added_by TEXT,last_booking_date TEXT,status TEXT)";  

	String DROP_TABLE = "DROP TABLE IF EXISTS login";  


	public LoginDBHandler(Context context) {  
		super(context, DB_NAME, null, DB_VERSION);  

	}  

	@Override  
	public void onCreate(SQLiteDatabase db) {  

		db.execSQL(CREATE_TABLE);  

	}  

	/**
	 * Runs when DB_VERSION is raised above the version on the device. Dropping the table discards
	 * the stored profile, and the table is then recreated empty.
	 */
	@Override  
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  

		db.execSQL(DROP_TABLE);  
		onCreate(db);  
	}  
	
	public void addLogin(LoginAdapt loginAdapt){
		  
		  SQLiteDatabase db = this.getWritableDatabase();
		  
		try{  
		  
			 ContentValues values = new ContentValues();  
			 
				// A fixed id keeps at most one row. While a row exists, a further insert hits the
				// primary key and SQLiteDatabase.insert returns -1 rather than throwing, so the
				// old row stays until deleteAlllogin runs.
				values.put("id", "1");
				values.put("customer_number", loginAdapt.getcustomer_number());
				values.put("customer_name", loginAdapt.getcustomer_name());
				values.put("customer_email", loginAdapt.getcustomer_email());
				values.put("customer_address", loginAdapt.getcustomer_address());
				values.put("city", loginAdapt.getcity());
				values.put("zip_code", loginAdapt.getzip_code());
				values.put("image", loginAdapt.getimage());
				values.put("newsletter", loginAdapt.getnewsletter());
				values.put("dob", loginAdapt.getdob());
				values.put("added_on", loginAdapt.getadded_on());
				values.put("added_by", loginAdapt.getadded_by());
				values.put("last_booking_date", loginAdapt.getlast_booking_date());
				values.put("status", loginAdapt.getstatus());
				
				db.insert("login", null, values);  
		  
		  } catch (Exception e){ 
			  
		   }  
		  
		 db.close();  

	 }

	 // Getting All LoginAdapt  
	 public ArrayList<LoginAdapt> getLoginAdapt() {  

		 ArrayList<LoginAdapt> LoginAdaptList = null;  

		 SQLiteDatabase db = this.getReadableDatabase();  

		try{  
		   // The list is created first inside the try, so a later query error returns whatever
		   // rows were added so far, possibly none.
		   LoginAdaptList = new ArrayList<LoginAdapt>();  

		   String QUERY = "SELECT * FROM login ORDER BY id DESC";

		   Cursor cursor = db.rawQuery(QUERY, null);  

		   // A fresh cursor sits before the first row, where isLast is false. moveToNext alone
		   // then decides the loop, and an empty result ends it at once.
		   if (!cursor.isLast()){  

           while (cursor.moveToNext()) {  

        	    LoginAdapt loginadapt = new LoginAdapt();  

					// Indices follow the CREATE_TABLE order. Index 0, the id column, is not read.
					loginadapt.setcustomer_number(cursor.getString(1));
					loginadapt.setcustomer_name(cursor.getString(2));
					loginadapt.setcustomer_email(cursor.getString(3));
					loginadapt.setcustomer_address(cursor.getString(4));
					loginadapt.setcity(cursor.getString(5));  
					loginadapt.setzip_code(cursor.getString(6));
					loginadapt.setimage(cursor.getString(7));
					loginadapt.setnewsletter(cursor.getString(8));
					loginadapt.setdob(cursor.getString(9));
					loginadapt.setadded_on(cursor.getString(10));
					loginadapt.setadded_by(cursor.getString(11));
					loginadapt.setlast_booking_date(cursor.getString(12));
					loginadapt.setstatus(cursor.getString(13));  

					LoginAdaptList.add(loginadapt);  
		    }  

		   }  
		   cursor.close();

		  } catch (Exception e) {  }  

		   db.close();  

		   return LoginAdaptList;  

		}  

		/**
		 * Counts by fetching every row; any exception yields 0.
		 */
		public int getLoginCount() {  

		   SQLiteDatabase db = this.getReadableDatabase();  

		  int count = 0;  

		 try {  

		   String QUERY = "SELECT * FROM login";  

		   Cursor  cursor = db.rawQuery(QUERY, null);  

		   count = cursor.getCount();  
		   cursor.close();

		   db.close();  
		 
		   } catch (Exception e) {  }  
		return count;  
		}  
	 
	   /**
	    * Empties the table, which addLogin needs before it can store a new profile under id 1.
	    */
	   public void deleteAlllogin() {
	    	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        db.delete("login", null, null);

	        // Closing database connection
	        db.close();
	    }
}
