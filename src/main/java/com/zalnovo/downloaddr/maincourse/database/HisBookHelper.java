/*
 * Stores page titles and URLs in one SQLite table, where the bookmark column is 1 for a bookmark
 * and 0 for a history entry. All callers share one helper from getInstance. insert checks for an
 * existing row before writing, the two getters each read back one kind as URLItem lists, and
 * deletes act either by url or by kind.
 */
package com.zalnovo.downloaddr.maincourse.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnovo.downloaddr.model.URLItem;

import java.util.ArrayList;

public class HisBookHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "HisBook.db";
    private static final int SCHEMA_VERSION = 1;
    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still end up
     * sharing a single helper and its database.
     */
    private static HisBookHelper instance;
    private static final String TABLE_NAME = "tbl_hisbook";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String BOOKMARK = "bookmark";

    public static synchronized HisBookHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HisBookHelper(context);
        }
        return instance;
    }

    private HisBookHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        // The composite key (url, bookmark) lets one url appear once as history and once as a
        // bookmark, but never twice as the same kind.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_hisbook (title TEXT, url TEXT NOT NULL, bookmark INTEGER NOT NULL" + ", PRIMARY KEY (url, bookmark));");
    }


    public ArrayList<URLItem> getBookmarks() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tbl_hisbook WHERE bookmark=1", null);
        ArrayList<URLItem> arrayList = new ArrayList<>();
        // These indexes assume SELECT * returns title first and url second, the order used in the
        // CREATE TABLE statement.
        int columnTitle = 0;
        int columnUrl = 1;
        // On an empty result isAfterLast is already true, so the loop never runs and an empty list
        // is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String title = cursor.getString(columnTitle);
            String url = cursor.getString(columnUrl);
            URLItem item = new URLItem(title, url, 1);
            arrayList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<URLItem> getHistory() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tbl_hisbook WHERE bookmark=0", null);
        ArrayList<URLItem> arrayList = new ArrayList<>();
        int columnTitle = 0;
        int columnUrl = 1;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String title = cursor.getString(columnTitle);
            String url = cursor.getString(columnUrl);
            URLItem item = new URLItem(title, url, 0);
            arrayList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    public long insert(URLItem item) {
        // Looks for a row with the same url and kind first. If one exists nothing is written and
        // -1 is returned; otherwise the result of db.insert is returned, which is the new row id
        // or -1 on error.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT *  FROM tbl_hisbook WHERE url=? and bookmark=?",
                new String[]{String.valueOf(item.getUrl()), item.isBookmark() ? "1" : "0"});
        int count = cursor.getCount();
        cursor.close();
        if (count <= 0) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(TITLE, item.getTitle());
            contentValues.put(URL, item.getUrl());
            if (item.isBookmark()) {
                contentValues.put(BOOKMARK, 1);
            } else {
                contentValues.put(BOOKMARK, 0);
            }
            return db.insert(TABLE_NAME, null, contentValues);
        }
        return -1;
    }

    public boolean delete(URLItem item) {
        // Matches on url only, so it removes both the history and the bookmark row for that
        // address; true when at least one row was deleted.
        return getWritableDatabase().delete(TABLE_NAME, "url=?", new String[]{item.getUrl()}) > 0;
    }


    public int deleteAllHistory() {
        // Returns the number of history rows removed; bookmark rows are kept.
        return getWritableDatabase().delete(TABLE_NAME, "bookmark=?", new String[]{"0"});
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored row and rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS tbl_hisbook");
        onCreate(db);
    }
}
