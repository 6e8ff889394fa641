package com.dravaren.isl.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dravaren.isl.IslApp;
import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.managers.UserManager;
import com.dravaren.isl.models.UserObject;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.facebook.FacebookSignIn;

/**
 * Signs in with Facebook, fetches that user from the API and stores it, then opens the home
 * screen. A cancelled sign-in or an unknown user returns to the login screen.
 */
public class FacebookLoginActivity extends Activity implements AsyncTaskCallBack {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String facebookUserId = FacebookSignIn.signIn();
		if (facebookUserId == null) {
			onFinish(0, "Facebook login cancelled");
		} else {
			UserManager.getInstance().getUserDetails(this, this, 1, facebookUserId);
		}
	}

	@Override
	public void onFinish(int responseCode, Object result) {
		UserObject userObject = (UserObject) result;
		DbManager.getInstance().updateUserTable(userObject);
		((IslApp) getApplicationContext()).setUserObject(userObject);
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}

	@Override
	public void onFinish(int responseCode, String result) {
		Toast.makeText(this, "Login failed: " + result, Toast.LENGTH_LONG).show();
		startActivity(new Intent(this, LoginusingActivity.class));
		finish();
	}

	@Override
	public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
	}
}
