/*
 * Starts DbManager when the process starts, so its getInstance is ready for every screen, and
 * holds the current user in memory only.
 */
package com.dravaren.isl;

import android.app.Application;

import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.models.UserObject;

/**
 * Holds the logged-in user for all screens.
 */
public class IslApp extends Application {

	private UserObject userObject;

	@Override
	public void onCreate() {
		super.onCreate();
		DbManager.init(this);
	}

	public UserObject getUserObject() {
		return userObject;
	}

	public void setUserObject(UserObject userObject) {
		this.userObject = userObject;
	}
}
