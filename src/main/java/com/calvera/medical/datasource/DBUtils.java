package com.calvera.medical.datasource;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite helpers of the older data source.
 */
public class DBUtils {

	/** Inserts the row, replacing a row that clashes on a unique key; the row id, or -1. */
	public static long replaceValues(SQLiteDatabase db, String table, ContentValues values) {
		return db.replace(table, null, values);
	}
}
