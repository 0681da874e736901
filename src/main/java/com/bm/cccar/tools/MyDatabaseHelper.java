package com.bm.cccar.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bm.bixi.sqlit.BiXiSQLiteOpenHelper;

/**
 * Opens news.db at start-up ("first use creates the database"). The callers run onCreate again on
 * the open database at every launch, so it creates only the tables that are missing.
 */
public class MyDatabaseHelper extends BiXiSQLiteOpenHelper {

    public MyDatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists newslist(id INTEGER PRIMARY KEY AUTOINCREMENT,aid String,bid String,content string)");
        db.execSQL("create table if not exists newstypeone(id INTEGER PRIMARY KEY AUTOINCREMENT,content string)");
        db.execSQL("create table if not exists newstypetow(id INTEGER PRIMARY KEY AUTOINCREMENT,aid String,aName String,content string)");
        db.execSQL("create table if not exists message(id INTEGER PRIMARY KEY AUTOINCREMENT,title String,description String,customContentString string)");
    }

    public void closeDb() {
        close();
    }
}
