/*
 * Copies the bundled raw db_brand database into the app's databases directory the first time it is
 * opened, then opens it. The constructor sets the static DB_PATH, which therefore reflects the
 * last manager built and is null until one exists. openDatabase and closeDatabase share the
 * database field.
 */
package com.aldato.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldato.b.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 把车型库 db_brand.db 从 res/raw 复制到 DB_PATH，ResDBManagerData 从那里读取
 */
public class ResDBManager {

	public static String DB_PATH;
	private static final String DB_NAME = "db_brand.db";
	private final Context mContext;
	private SQLiteDatabase database;

	public ResDBManager(Context context) {
		mContext = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
	}

	public SQLiteDatabase openDatabase() {
		File file = new File(DB_PATH + DB_NAME);
		try {
			// The copy happens only when the file is missing; an existing file is not refreshed
			// from the resource.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream is = mContext.getResources().openRawResource(R.raw.db_brand);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				// Copies in 8 KB chunks until read returns no more bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the file is deleted, so a partial copy is not kept and the next call
			// copies again. The method then returns whatever database already held, which is null
			// after a first failure.
			file.delete();
		}
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
