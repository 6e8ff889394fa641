/*
 * Loads one user's record from the prediction server by user id and delivers it through
 * AsyncTaskCallBack. getInstance returns a shared instance, and getUserDetails sends an
 * asynchronous GET. Its handler either parses a UserObject or reports a failure string. Unlike the
 * other managers it ignores requestCode: successes carry the HTTP status code and failures the
 * fixed code 600.
 */
package com.dravaren.isl.managers;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dravaren.isl.constants.ApiConstants;
import com.dravaren.isl.models.UserObject;
import com.dravaren.isl.util.NetChecker;
import com.dravaren.isl.util.PredictionRestClient;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class UserManager implements ApiConstants {

	private static UserManager mInstance = null;
	private static final String TAG = UserManager.class.getName();

	/**
	 * Holds the last parsed user and is overwritten by each successful reply.
	 */
	private UserObject userObject;

	public static UserManager getInstance() {
		if (mInstance == null)
			mInstance = new UserManager();

		return mInstance;
	}

	public void getUserDetails(final Activity activity, final AsyncTaskCallBack asynchTaskCallBack,final int requestCode, String userId) {
			
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		Log.i("", "params" + params);
		PredictionRestClient.get("http://predictions.example/api/user_get",params,null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String responseBody) {
				Log.i(TAG, "RESPONSE : " + responseBody);
				// a missing connection is reported separately from other failures
				if (!NetChecker.isConnected(activity))
					if (!NetChecker.isConnectedWifi(activity) || !(NetChecker.isConnectedMobile(activity))) {

						// Reached when isConnected is false and either Wi-Fi or mobile reports not
						// connected; the user sees a toast and the caller gets code 600.
						Toast.makeText(activity, "Please check your internet connection...", Toast.LENGTH_LONG).show();
						asynchTaskCallBack.onFinish(600, "No internet connection");
					} else {
						// Reached only if isConnected is false yet both Wi-Fi and mobile report
						// connected; this and any failure while connected send 600 with "Failed.".
						asynchTaskCallBack.onFinish(600, "Failed.");
					}
				else {
					asynchTaskCallBack.onFinish(600, "Failed.");
				}
				super.onFailure(error, responseBody);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i(TAG, "RESPONSE : " + response);
				Log.i(TAG, "RESPONSE CODE : " + statusCode);
				try {
					Gson gson = new Gson();

					userObject = gson.fromJson(response, UserObject.class);

					// The status code, e.g. 200, takes the place of requestCode, so callers cannot
					// tell several requests apart by code alone.
					asynchTaskCallBack.onFinish(statusCode, userObject);

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					asynchTaskCallBack.onFinish(statusCode, "error");
				} catch (Exception e) {
					e.printStackTrace();
					asynchTaskCallBack.onFinish(statusCode, "error");
				}

				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(String responseBody) {
				Log.i(TAG, "response : " + responseBody);
				super.onSuccess(responseBody);
			}

			@Override
			public void onFinish() {
				Log.i(TAG, "api call finished");
				super.onFinish();
			}
		});

	}

}
