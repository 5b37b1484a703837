/*
 * Stores the signed-in customer in a single SQLite table named login inside login.db. addLogin
 * writes a LoginAdapt as the row with id 1, getLoginAdapt reads rows back by column position with
 * the highest id first, getLoginCount counts rows, and deleteAlllogin empties the table. Each
 * method opens its own database handle and closes it before returning, so no connection is held
 * between calls.
 */
package com.beltanor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class LoginDBHandler extends SQLiteOpenHelper {
    private static final String DB_NAME = "login.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * loses the stored login.
     */
    private static final int DB_VERSION = 1;
    /**
     * Column order here fixes the indexes that getLoginAdapt reads by position, so adding or
     * moving a column must be matched there.
     */
    String CREATE_TABLE = "CREATE TABLE login ("
            + "id INTEGER PRIMARY KEY ," + "customer_number TEXT,"
            + "customer_name TEXT,"
            + "customer_email TEXT," + "customer_address TEXT,"
            + "city TEXT," + "zip_code TEXT,"
            + "image TEXT," + "newsletter TEXT,"
            + "dob TEXT," + "added_on TEXT,"
            + "added_by TEXT," + "last_booking_date TEXT,"
            + "status TEXT)";
    String DROP_TABLE = "DROP TABLE IF EXISTS login";


    public LoginDBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping and recreating discards the stored row instead of migrating it.
        db.execSQL(DROP_TABLE);
        onCreate(db);

    }

    public void addLogin(LoginAdapt loginAdapt) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            // id is the primary key and is always 1, so a second insert without deleteAlllogin
            // first hits the key constraint; SQLiteDatabase.insert then returns -1 and the old row
            // stays.
            cv.put("id", "1");
            cv.put("customer_number", loginAdapt.getcustomer_number());
            cv.put("customer_name", loginAdapt.getcustomer_name());
            cv.put("customer_email", loginAdapt.getcustomer_email());
            cv.put("customer_address", loginAdapt.getcustomer_address());
            cv.put("city", loginAdapt.getcity());
            cv.put("zip_code", loginAdapt.getzip_code());
            cv.put("image", loginAdapt.getimage());
            cv.put("newsletter", loginAdapt.getnewsletter());
            cv.put("dob", loginAdapt.getdob());
            cv.put("added_on", loginAdapt.getadded_on());
            cv.put("added_by", loginAdapt.getadded_by());
            cv.put("last_booking_date", loginAdapt.getlast_booking_date());
            cv.put("status", loginAdapt.getstatus());

            db.insert("login", null, cv);
        } catch (Exception e) {

        }
        // Placed after the try so the handle is closed even when building or inserting the row
        // threw.
        db.close();

    }

    public ArrayList<LoginAdapt> getLoginAdapt() {
        ArrayList<LoginAdapt> loginAdaptlist = null;
        SQLiteDatabase db = getReadableDatabase();
        try {
            // Created before the query runs, so a failed query returns an empty list rather than
            // null.
            loginAdaptlist = new ArrayList<LoginAdapt>();
            String QUERY = "SELECT * FROM " + "login" + " ORDER BY " + "id"
                    + " DESC";
            Cursor mCursor = db.rawQuery(QUERY, null);

            if (!mCursor.isLast()) {
                // moveToNext returns false on an empty table, so the loop adds nothing and the
                // list stays empty.
                while (mCursor.moveToNext()) {
                    // column 0 is id, the remaining columns follow CREATE_TABLE order
                    LoginAdapt loginAdapt = new LoginAdapt();
                    // Column 0 is not copied, so every returned record has a null id.
                    loginAdapt.setcustomer_number(mCursor.getString(1));
                    loginAdapt.setcustomer_name(mCursor.getString(2));
                    loginAdapt.setcustomer_email(mCursor.getString(3));
                    loginAdapt.setcustomer_address(mCursor.getString(4));
                    loginAdapt.setcity(mCursor.getString(5));
                    loginAdapt.setzip_code(mCursor.getString(6));
                    loginAdapt.setimage(mCursor.getString(7));
                    loginAdapt.setnewsletter(mCursor.getString(8));
                    loginAdapt.setdob(mCursor.getString(9));
                    loginAdapt.setadded_on(mCursor.getString(10));
                    loginAdapt.setadded_by(mCursor.getString(11));
                    loginAdapt.setlast_booking_date(mCursor.getString(12));
                    loginAdapt.setstatus(mCursor.getString(13));

                    loginAdaptlist.add(loginAdapt);
                }
            }
            mCursor.close();

        } catch (Exception e) {

        }
        db.close();

        return loginAdaptlist;
    }

    public int getLoginCount() {

        int count = 0;
        SQLiteDatabase db = getReadableDatabase();

        try {

            String QUERY = "SELECT * FROM " + "login";
            Cursor mCursor = db.rawQuery(QUERY, null);
            // Counts by loading every row into a cursor; any exception leaves count at 0.
            count = mCursor.getCount();
            mCursor.close();
            db.close();

        } catch (Exception e) {

        }
        return count;
    }

    public void deleteAlllogin() {
        SQLiteDatabase db = getWritableDatabase();
        // Not wrapped in a try, so a database error here reaches the caller; clearing first lets
        // addLogin store a new row under id 1.
        db.delete("login", null, null);
        db.close();
    }
}
