/*
 * Keeps booking records in one local SQLite table, booklist, inside the database file booklist.db.
 * addCity writes one City object as a row, getAllCity reads every row back into City objects with
 * the newest first, getCityCount counts the rows and deleteAllbooklist empties the table. Each
 * method opens its own database handle from the helper and closes it before returning, so callers
 * hold no connection between calls.
 */
package com.gartalor.fmscustomer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHandler  extends SQLiteOpenHelper
{
	
	/**
	 * Raising this version makes onUpgrade run on existing installs, which drops booklist with all
	 * its rows and then recreates it empty.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "booklist.db";
	
	/**
	 * Every value column is TEXT, including fares, quantity and price. getAllCity reads columns by
	 * position, so this order fixes the cursor indexes 1 to 17 used there.
	 */
	String CREATE_TABLE="CREATE TABLE booklist (id INTEGER PRIMARY KEY AUTOINCREMENT,vehicle_type TEXT,destination TEXT,date TEXT,origin TEXT,basefare TEXT,basefarekm TEXT,goods_type TEXT,helpercharge TEXT,packaging TEXT,customer_number TEXT,watertype TEXT,brand TEXT,qty TEXT,price TEXT,bookingid TEXT,status TEXT,feedback TEXT)";
	
	String DROP_TABLE="DROP TABLE IF EXISTS booklist";



	public DBHandler(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL(DROP_TABLE);
		
		onCreate(db);
	}

	public void addCity(City city)
	{

		SQLiteDatabase db=this.getWritableDatabase();
		try
		{
			// Values are matched to columns by name, so their order here need not follow
			// CREATE_TABLE. The id column is left out and filled by AUTOINCREMENT. An exception
			// while building or inserting the row is caught and ignored, so the caller gets no
			// signal that nothing was written.
			ContentValues values=new ContentValues();
			
			values.put("vehicle_type",city.getvehicle_type());
			values.put("destination",city.getdestination());
			values.put("origin",city.getorigin());
			values.put("basefare",city.getbasefare());
			values.put("basefarekm",city.getbasefarekm());
			values.put("goods_type",city.getgoods_type());
			values.put("date",city.getdate());
			values.put("helpercharge",city.gethelpercharge());
			values.put("bookingid",city.getBookingid());
			values.put("packaging",city.getpackaging());
			values.put("customer_number",city.getcustomer_number());
			values.put("watertype",city.getwatertype());
			values.put("brand",city.getbrand());
			values.put("qty",city.getqty());
			values.put("price",city.getprice());
			values.put("status",city.getStatus());
			values.put("feedback",city.getfeedback());
			
			
			db.insert("booklist", null, values);
		}
		catch (Exception e)
		{
		}
		
		db.close();
	}
	
	
	public ArrayList<City> getAllCity()
	{
		// The list is created at the start of the try. If the query or a read throws, the method
		// returns the rows collected so far, which may be none.
		ArrayList<City> cityList=null;
		
		SQLiteDatabase db=this.getReadableDatabase();
		try
		{
			cityList=new ArrayList<City>();
			
			// Sorting by descending id puts the most recently inserted booking first.
			String QUERY="SELECT * FROM booklist ORDER BY id DESC";
			
			Cursor cursor=db.rawQuery(QUERY, null);
			
			if(cursor.isLast() == false)
			{
				while(cursor.moveToNext())
				{
					
					City city=new City();
					
					// Index 0, the id, is not copied. Indexes 1 to 17 follow the column order of
					// CREATE_TABLE: for example, index 3 is date and 4 is origin, which is not the
					// order addCity puts them in.
					city.setvehicle_type(cursor.getString(1));
					city.setdestination(cursor.getString(2));
					city.setdate(cursor.getString(3));
					city.setorigin(cursor.getString(4));
					city.setbasefare(cursor.getString(5));
					city.setbasefarekm(cursor.getString(6));
					city.setgoods_type(cursor.getString(7));
					city.sethelpercharge(cursor.getString(8));
					city.setpackaging(cursor.getString(9));
					city.setcustomer_number(cursor.getString(10));
					city.setwatertype(cursor.getString(11));
					city.setbrand(cursor.getString(12));
					city.setqty(cursor.getString(13));
					city.setprice(cursor.getString(14));
					city.setBookingid(cursor.getString(15));
					city.setStatus(cursor.getString(16));
					city.setFeedback(cursor.getString(17));
					
					cityList.add(city);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
		}
		
		db.close();
		
		return cityList;
	}

	
	
	public int getCityCount()
	{
		int count=0;
		
		SQLiteDatabase db=this.getReadableDatabase();
		try
		{
			// Counts by loading the whole table and taking the cursor's row count. On any
			// exception the method returns 0.
			String QUERY="SELECT * FROM booklist";
			
			Cursor cursor=db.rawQuery(QUERY, null);
			
			count=cursor.getCount();
			cursor.close();
		}
		catch (Exception e)
		{
		}
		db.close();
		return count;
	}
	
	
	/**
	 * Deletes every row but keeps the table itself, so addCity can be called again right away.
	 */
	public void deleteAllbooklist()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		// If whereClause is null, it will delete all rows.
		db.delete("booklist", null, null);

		db.close();
	}

	
}
