/*
 * Defines the schema of the news.db SQLite database: four tables, newslist, newstypeone,
 * newstypetow and message, each keyed by an autoincrementing integer id. SQLiteOpenHelper calls
 * onCreate when the file is first created, and calls onUpgrade when the stored version is lower
 * than VERSION. The upgrade drops all four tables and then recreates them, so every stored row is
 * lost when the version changes.
 */
package com.bm.bixi.sqlit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BiXiSQLiteOpenHelper extends SQLiteOpenHelper
{
    public static SQLiteDatabase db;
    /**
     * Columns declared as String or string get NUMERIC affinity under SQLite's type rules, so text
     * that looks like a number, such as "0", is stored as a number.
     */
    private static final String CREATETABLE_NewsList = "create table newslist(id INTEGER PRIMARY KEY AUTOINCREMENT,aid String,bid String,content string)";
    // 定义一个数据库名为news.db
    public static final String DBNAME = "news.db";
    // 定义一个版本号
    public static final int VERSION = 2;
    //一级分类
    private static final String NEWSTYPEONE =
            "create table newstypeone " +
                    "(id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "content string)";

    //二级分类
    private static final String NEWSTYPETOW =
            "create table newstypetow " +
                    "(id  INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "aid String," +
                    "aName String," +
                    "content string)";

    private static final String CREATETABLE_Message = "create table message(id INTEGER PRIMARY KEY AUTOINCREMENT,title String,description String,customContentString string)";

    public BiXiSQLiteOpenHelper(Context context)
    {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATETABLE_NewsList);
        db.execSQL(NEWSTYPEONE);
        db.execSQL(NEWSTYPETOW);
        db.execSQL(CREATETABLE_Message);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当数据库升级时删除原有的表，并执行onCreate()方法重新创建表
        deleteDB(db);
        // The drop must come first, because the create statements have no "if not exists" and
        // would fail on tables that still exist.
        onCreate(db);
    }

    private void deleteDB(SQLiteDatabase db)
    {
        // "if exists" lets the upgrade succeed even when some tables were never created.
        db.execSQL("drop table if exists newslist");
        db.execSQL("drop table if exists newstypeone");
        db.execSQL("drop table if exists newstypetow");
        db.execSQL("drop table if exists message");
    }
}
