/*
 * Wraps two SQLite files that share the downloadlist schema. getInstance opens the app's list and
 * getOlderInstance opens a separate file, each as a lazily created singleton. Rows are found by
 * the triple vid, bitrate and fileType built by where and args, which insert's partners update,
 * delete and isAdd all use; getAll turns every row back into DownloadInfo. Each method is
 * synchronized on its helper, so calls on one file run one at a time, while the two files lock
 * separately.
 */
package com.calvera.medical.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

/**
 * SQLite store of the download list: one row per vid, bitrate and file type, with the bytes done
 * and the bytes in all.
 */
public class DownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "downloadlist_new.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "downloadlist";
    private static DownloadSQLiteHelper instance;
    private static DownloadSQLiteHelper older;

    /**
     * Private so that only the two factories create helpers; name selects the database file.
     */
    private DownloadSQLiteHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    public static synchronized DownloadSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            // The helper holds the application context, so the singleton does not keep an activity
            // alive.
            instance = new DownloadSQLiteHelper(context.getApplicationContext(), DATABASE_NAME);
        }
        return instance;
    }

    /** The older screens' downloads (TorlevoDBservice), kept apart from the app's download list. */
    static synchronized DownloadSQLiteHelper getOlderInstance(Context context) {
        if (older == null) {
            older = new DownloadSQLiteHelper(context.getApplicationContext(), "torlevo_downloadlist.db");
        }
        return older;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "vid TEXT, duration TEXT, filesize INTEGER, bitrate INTEGER, title TEXT, "
                + "percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0, fileType INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION drops the table, so every saved download row is lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static String where() {
        return "vid=? AND bitrate=? AND fileType=?";
    }

    private static String[] args(DownloadInfo info) {
        // The order matches the three placeholders in where(): vid, bitrate, fileType.
        return new String[]{String.valueOf(info.getVid()), String.valueOf(info.getBitrate()), String.valueOf(info.getFileType())};
    }

    public synchronized void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("title", info.getTitle());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        values.put("fileType", info.getFileType());
        // insert does not check the key. Call isAdd first; otherwise two rows share one key, and
        // later update and delete act on both.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void delete(DownloadInfo info) {
        getWritableDatabase().delete(TABLE, where(), args(info));
    }

    public synchronized void update(DownloadInfo info, long percent, long total) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        // Only percent and total change; the other columns keep their inserted values.
        getWritableDatabase().update(TABLE, values, where(), args(info));
    }

    public synchronized boolean isAdd(DownloadInfo info) {
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"_id"}, where(), args(info), null, null, null)) {
            // True when at least one row matches the key.
            return c.moveToFirst();
        }
    }

    /** Every row, oldest first; never null. */
    public synchronized LinkedList<DownloadInfo> getAll() {
        LinkedList<DownloadInfo> list = new LinkedList<>();
        // Each column is looked up by name, and getColumnIndexOrThrow throws if one is missing.
        // Speed is not stored, so it stays null on every row returned.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(
                        c.getString(c.getColumnIndexOrThrow("vid")),
                        c.getString(c.getColumnIndexOrThrow("duration")),
                        c.getLong(c.getColumnIndexOrThrow("filesize")),
                        c.getInt(c.getColumnIndexOrThrow("bitrate")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getInt(c.getColumnIndexOrThrow("fileType")));
                info.setPercent(c.getLong(c.getColumnIndexOrThrow("percent")));
                info.setTotal(c.getLong(c.getColumnIndexOrThrow("total")));
                list.add(info);
            }
        }
        return list;
    }
}
