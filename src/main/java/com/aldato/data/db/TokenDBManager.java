/*
 * Stores one token string in the table db_token of token.db. setZMUToken deletes every row before
 * inserting, so the table holds at most one row, which getZMUToken reads. Each call opens and
 * closes the database itself.
 */
package com.aldato.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存服务器发给本机的 token (getToken)
 */
public class TokenDBManager {

	private static final String DATABASE_NAME = "token.db";
	private static final String TABLE = "db_token";

	private final TokenDBHelper helper;

	public TokenDBManager(Context context) {
		helper = new TokenDBHelper(context);
	}

	/**
	 * 没有保存时返回 ""
	 */
	public String getZMUToken() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT token FROM " + TABLE + " LIMIT 1", null);
		try {
			// The empty string covers both the case of no row and a null token column.
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
		} finally {
			cursor.close();
			db.close();
		}
	}

	public void setZMUToken(String token) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// Deleting first keeps the single-row rule, while AUTOINCREMENT makes _id keep
			// growing.
			db.delete(TABLE, null, null);
			ContentValues values = new ContentValues();
			values.put("token", token);
			db.insert(TABLE, null, values);
		} finally {
			db.close();
		}
	}

	static class TokenDBHelper extends SQLiteOpenHelper {

		TokenDBHelper(Context context) {
			// Version 1. onUpgrade does nothing, so raising the version leaves the table as it is.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,token VARCHAR)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
