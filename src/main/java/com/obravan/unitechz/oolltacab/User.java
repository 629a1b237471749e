/*
 * Keeps a single user record in the local SQLite table UserAccount, always addressed by _id 1, and
 * mirrors its userId and mobileNo in fields. The constructor reads that row right away, so userId,
 * mobileNo and userExists reflect the table as it was at construction. addUser inserts the row
 * using the current mobileNo field, so setMobileNo has to be called before it. update later
 * changes only the name columns. Each method opens its own database handle and closes it.
 */
package com.obravan.unitechz.oolltacab;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

class User {

    private static final String LOG_USER = "Log_User";

    private String userId = "";
    private String mobileNo = "";
    /**
     * Set only by the constructor's read. addUser and update leave it unchanged.
     */
    private boolean userExists = false;

    private DBHelper dbHelper;


    User(DBHelper dbHelper) {

        this.dbHelper = dbHelper;
        getUserData();

    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    String getMobileNo() {
        return mobileNo;
    }

    boolean isUserExists() {
        return userExists;
    }

    boolean addUser(String userId, String firstName, String lastName) {

        boolean result = false;

        SQLiteDatabase db = null;

        try {

            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // _id is fixed at 1, so the table holds at most one user. A second insert hits the
            // existing key, insertOrThrow throws, and the method returns false.
            values.put("_id", 1);
            values.put("userId", userId);
            // Taken from the field, not a parameter, so an unset mobile number is stored as an
            // empty string.
            values.put("mobileNo", mobileNo);
            values.put("firstName", firstName);
            values.put("lastName", lastName);

            // insertOrThrow returns the new row id, here 1, which is why r > 0 means success.
            long r = db.insertOrThrow("UserAccount", null, values);
            Log.i(LOG_USER, Long.toString(r));
            if (r > 0)
                result = true;

        } catch (SQLException e) {
            Log.e(LOG_USER, e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }

        return result;

    }

    boolean update(String firstName, String lastName) {

        boolean result = false;

        SQLiteDatabase db = null;

        try {

            db = dbHelper.getWritableDatabase();

            String[] args = new String[]{"1"};

            ContentValues values = new ContentValues();
            values.put("firstName", firstName);
            values.put("lastName", lastName);

            // Returns the count of matched rows. It is 0 while no row with _id 1 exists, so update
            // reports false until addUser has succeeded.
            int r = db.update("UserAccount", values, "_id = ?", args);
            Log.i(LOG_USER, Integer.toString(r));
            result = r > 0;

        } catch (SQLException e) {
            Log.e(LOG_USER, e.getMessage());
        } finally {
            if (db != null)
                db.close();
        }

        return result;

    }

    private void getUserData() {

        SQLiteDatabase db;
        Cursor cur;

        try {

            db = dbHelper.getReadableDatabase();

            String[] cols = new String[]{"userId", "mobileNo"};
            String[] args = new String[]{"1"};

            // The limit of "1" with the fixed _id means at most one row comes back. With none, the
            // fields keep their empty defaults and userExists stays false.
            cur = db.query("UserAccount", cols, "_id = ?", args, null, null, null, "1");

            if (cur != null) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    userId = cur.getString(cur.getColumnIndex("userId"));
                    mobileNo = cur.getString(cur.getColumnIndex("mobileNo"));
                    userExists = true;
                }
                cur.close();
            }

            db.close();

        } catch (SQLException e) {
            Log.e(LOG_USER, e.getMessage());
        }

    }

}
