/*
 * Keeps one SQLite handle in a static field: openDB takes it from DBHelperManager and enables
 * foreign-key checks, closeDB closes it, returning false if close throws.
 */
package com.torrivia.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DBConnector {

	private static SQLiteDatabase db;

	public static boolean closeDB() {
		boolean result = true;
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public static SQLiteDatabase openDB(Context context) throws SQLException {
		db = DBHelperManager.retrieveDBInstance(context);
		db.execSQL("PRAGMA foreign_keys = ON");
		return db;
	}
}
