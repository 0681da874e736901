/*
 * Gives the app insert, query and delete calls over the four tables defined by
 * BiXiSQLiteOpenHelper. Each call gets a database from the helper, runs one statement and returns.
 * Writes run inside a transaction and return 1 when committed or 0 when the statement threw. Reads
 * copy each row's columns into a HashMap keyed by column name and return the list, which is empty
 * when nothing matched. Values are bound through ? placeholders, and the strings passed to Log.e
 * are only logged, never executed.
 */
package com.bm.bixi.sqlit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private BiXiSQLiteOpenHelper dbHelper;

    public DatabaseManager(Context context)
    {
        // Each manager owns its own helper, and every method opens its database through it.
        dbHelper = new BiXiSQLiteOpenHelper(context);
    }

    public int insertNewsOne(String content)
    {
        // Double quotes become single quotes before storage, so say "hi" is stored as say 'hi'. A
        // null content throws NullPointerException here, before the database is opened.
        content = content.replace("\"", "\'");
        Log.e("SQLite", "----insert----" + "insert into newstypeone(content)  values(" + "\"" + content + "\")");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            db.execSQL("insert into newstypeone(content)  values(?)", new Object[]{content});
            // This line is reached only if execSQL did not throw, and it is what makes
            // endTransaction commit rather than roll back.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // The finally block still runs, so the insert is rolled back before 0 is returned.
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
        return 1;
    }

    public int insertNewsTow(String aid,String aName,String content)
    {
        // Only content has its quotes replaced; aid and aName are stored exactly as given.
        content = content.replace("\"", "\'");
        Log.e("SQLite", "----insert----" + "insert into newstypetow(aid,aNamecontent)  values(" + "\"" + aid + "\"" + "," + "\"" + aName + "\"" + "," + "\"" + content + "\")");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            db.execSQL("insert into newstypetow(aid,aName,content)  values(?,?,?)", new Object[]{aid, aName, content});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
        return 1;
    }

    public int insertNewsList(String content)
    {
        content = content.replace("\"", "\'");
        Log.e("SQLite", "----insert----" + "insert into newslist(content)  values(" + "\"" + content + "\")");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // Every newslist row gets aid and bid of "0", and only content comes from the caller.
            db.execSQL("insert into newslist(aid,bid,content)  values(\"0\",\"0\",?)", new Object[]{content});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
        return 1;
    }

    public int insertmessage(String title,String description,String customContentString)
    {
        // Unlike the news inserts, message fields are stored with their quotes unchanged.
        Log.e("SQLite", "----insert----" + "insert into message(title,description,customContentString)  values(" + "\"" + title + "\"" + "," + "\"" + description + "\"" + "," + "\"" + customContentString + "\")");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            db.execSQL("insert into message(title,description,customContentString)  values(?,?,?)", new Object[]{title, description, customContentString});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
        return 1;
    }

    public ArrayList<Map<String,Object>> queryNewsOne()
    {
        Log.e("SQLite", "----query----");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        Cursor cur = db.rawQuery("select * from newstypeone", null);
        while (cur.moveToNext())
        {
            Map<String,Object> map  = new HashMap<String, Object>();;
            // The column is looked up by name, so the column order of select * does not matter,
            // and id is not returned.
            String content = cur.getString(cur.getColumnIndex("content"));
            map.put("content", content);
            Log.e("SQLite",map.toString());
            list.add(map);
        }
        cur.close();
        db.close();
        // An empty table yields an empty list rather than null; the check only logs.
        if(list.size()==0) {
            Log.e("SQLite", "****表中无数据****");
        }
        return list;
    }

    public ArrayList<Map<String,Object>> queryNewsTow(String aid)
    {
        Log.e("SQLite", "----query----");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        // a null aid matches no row, and cannot be bound as a query argument
        if(aid != null && !"".equals(aid))
        {
            // Returns the content of every second-level row whose aid equals the given one, in no
            // guaranteed order.
            Cursor cur = db.rawQuery("select * from newstypetow where aid=?", new String[]{aid});
            while (cur.moveToNext())
            {
                Map<String,Object> map  = new HashMap<String, Object>();;
                String content = cur.getString(cur.getColumnIndex("content"));
                map.put("content", content);
                Log.e("SQLite",map.toString());
                list.add(map);
            }
            cur.close();
            db.close();
        }
        if(list.size()==0)
        {
            Log.e("SQLite", "****表中无数据****");
        }
        return list;
    }

    public ArrayList<Map<String,Object>> queryNewsList(String aid,String bid)
    {
        Log.e("SQLite", "----query----");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        // Any aid other than "", including null, runs the query. Neither aid nor bid is used in
        // the select, so every newslist row's content is returned.
        if(!"".equals(aid))
        {
            Cursor cur = db.rawQuery("select * from newslist", null);
            while (cur.moveToNext())
            {
                Map<String,Object> map  = new HashMap<String, Object>();;
                String content = cur.getString(cur.getColumnIndex("content"));
                map.put("content", content);
                Log.e("SQLite",map.toString());
                list.add(map);
            }
            cur.close();
            db.close();

        }
        if(list.size()==0)
        {
            Log.e("SQLite", "****表中无数据****");
        }
        return list;
    }

    public ArrayList<Map<String,Object>> queryMessage()
    {
        Log.e("SQLite", "----query----");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        Cursor cur = db.rawQuery("select * from message", null);
        while (cur.moveToNext())
        {
            // Each message row becomes one map with the keys title, description and
            // customContentString.
            Map<String,Object> map  = new HashMap<String, Object>();;
            String title = cur.getString(cur.getColumnIndex("title"));
            String description = cur.getString(cur.getColumnIndex("description"));
            String customContentString = cur.getString(cur.getColumnIndex("customContentString"));
            map.put("title", title);
            map.put("description", description);
            map.put("customContentString", customContentString);
            Log.e("SQLite",map.toString());
            list.add(map);
        }
        cur.close();
        db.close();
        if(list.size()==0)
        {
            Log.e("SQLite", "****表中无数据****");
        }
        return list;
    }

    public int deleteMessage(String description)
    {
        Log.e("SQLite", "----delete----" + "delete from message where description = " + description);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // Removes every message whose description matches exactly; this may be none or several
            // rows, and 1 is still returned when none matched. A null description matches nothing,
            // because = NULL is never true in SQL.
            db.execSQL("delete from message where description = ?", new Object[]{description});
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            return 0;
        }
        finally
        {
            db.endTransaction();
        }
        db.close();
        return 1;
    }

    /**
     * Empties all four tables but keeps their schema. AUTOINCREMENT counters are not reset, so new
     * ids continue after the old maximum.
     */
    public void deleteAll()
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // These deletes run outside a transaction, so each one commits on its own. An exception
        // partway through leaves the earlier tables already emptied.
        db.execSQL("delete from message ");
        db.execSQL("delete from newstypeone ");
        db.execSQL("delete from newstypetow ");
        db.execSQL("delete from newslist ");
    }
}
