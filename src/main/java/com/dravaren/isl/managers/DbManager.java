/*
 * Keeps one stored user in the table user of isl.db. init builds the single helper,
 * updateUserTable replaces whatever row is there, and getCurrentUserDetails reads it back, with
 * isUserExisting testing for it.
 */
package com.dravaren.isl.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravaren.isl.models.UserObject;

/**
 * Stores the logged-in user in a one-row SQLite table.
 */
public class DbManager extends SQLiteOpenHelper {

	/**
	 * Null until init runs; getInstance hands it out as it is.
	 */
	private static DbManager mInstance;

	private DbManager(Context context) {
		super(context, "isl.db", null, 1);
	}

	/** Called once by the application when it starts. */
	public static void init(Context context) {
		mInstance = new DbManager(context);
	}

	public static DbManager getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (id TEXT, name TEXT, coins INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isUserExisting() {
		return getCurrentUserDetails() != null;
	}

	public UserObject getCurrentUserDetails() {
		// No column list is given, so columns come in table order: id, name, coins, matching the
		// indexes below.
		Cursor cursor = getReadableDatabase().query("user", null, null, null, null, null, null);
		try {
			return cursor.moveToFirst() ? new UserObject(cursor.getString(0), cursor.getString(1),
					cursor.getInt(2)) : null;
		} finally {
			cursor.close();
		}
	}

	/** Makes the given user the stored one. */
	public void updateUserTable(UserObject userObject) {
		ContentValues values = new ContentValues();
		values.put("id", userObject.getId());
		values.put("name", userObject.getName());
		values.put("coins", userObject.getCoins());
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first keeps the table at one row, so the row read back is the latest user.
		db.delete("user", null, null);
		db.insert("user", null, values);
	}
}
