package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. Table UserAccount holds the signed-in customer in row _id 1, which
 * User reads and writes.
 */
class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "OolltaCab.db";
    private static final int DATABASE_VERSION = 1;

    DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE UserAccount (_id INTEGER PRIMARY KEY, userId TEXT, mobileNo TEXT, firstName TEXT, lastName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
