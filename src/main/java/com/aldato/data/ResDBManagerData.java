/*
 * Reads car makes and models from the carbrand table of db_brand.db, opened from
 * ResDBManager.DB_PATH when the object is built.
 */
package com.aldato.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ResDBManagerData {

	private SQLiteDatabase database;

	public ResDBManagerData(Context pContext) {
		// The file is opened only here and each query method closes it, so an instance can answer
		// one query; a second call runs against a closed database.
		database = SQLiteDatabase.openOrCreateDatabase(ResDBManager.DB_PATH + "db_brand.db", null);
	}

	public List<String> getBrand() {

		Cursor cur = database.rawQuery("SELECT DISTINCT MAKE_NAME FROM carbrand", null);
		List<String> mbrand = null;
		if (cur != null) {
			cur.getCount();
			mbrand = new ArrayList<String>();
			// An empty table gives an empty list; null is returned only if the cursor is null.
			if (cur.moveToFirst()) {
				do {
					String brandName = cur.getString(cur.getColumnIndex("MAKE_NAME"));
					mbrand.add(brandName);
				} while (cur.moveToNext());
			}

			database.close();
		} else {
			database.close();
		}

		return mbrand;
	}

	public List<String> getType(String pBrand) {
		// pBrand is bound as a parameter, and String.valueOf turns a null brand into the text
		// "null".
		Cursor cur = database.rawQuery("SELECT DISTINCT MODEL_NAME FROM carbrand WHERE MAKE_NAME=?",
				new String[] { String.valueOf(pBrand) });
		List<String> mbrand = null;
		if (cur != null) {
			cur.getCount();
			mbrand = new ArrayList<String>();
			if (cur.moveToFirst()) {
				do {
					String brandName = cur.getString(cur.getColumnIndex("MODEL_NAME"));
					mbrand.add(brandName);
				} while (cur.moveToNext());
			}

			database.close();
		} else {
			database.close();
		}

		return mbrand;
	}

}
