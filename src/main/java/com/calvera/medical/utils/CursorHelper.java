package com.calvera.medical.utils;

import android.database.Cursor;

/**
 * Reads columns of a cursor's current row by column name. It never moves the cursor. A column
 * that the cursor lacks reads as null (getString) or 0 (getInt, getLong).
 */
public class CursorHelper {
	private final Cursor cursor;

	public CursorHelper(Cursor cursor) {
		this.cursor = cursor;
	}

	public String getString(String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? null : cursor.getString(index);
	}

	public int getInt(String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? 0 : cursor.getInt(index);
	}

	public long getLong(String column) {
		int index = cursor.getColumnIndex(column);
		return index < 0 ? 0L : cursor.getLong(index);
	}
}
