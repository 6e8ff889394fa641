/*
 * Fetches news from the prediction server and hands the outcome to an AsyncTaskCallBack.
 * getInstance returns one shared NewsManager, and getNews sends an asynchronous GET with no
 * parameters. Its response handler turns the reply into either a parsed Newsbaseholder or an error
 * string. Callers tell the two apart by the first argument to onFinish: requestCode for a reply, 0
 * for a network failure.
 */
package com.dravaren.isl.managers;

import android.app.Activity;
import android.util.Log;

import com.dravaren.isl.constants.ApiConstants;
import com.dravaren.isl.models.Newsbaseholder;
import com.dravaren.isl.util.PredictionRestClient;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class NewsManager implements ApiConstants.News {

	private static final String TAG = NewsManager.class.getSimpleName();
	/**
	 * Created lazily by getInstance on first use, then reused for every later call.
	 */
	private static NewsManager mInstance = null;
	private Newsbaseholder newsbaseholder;

	public static NewsManager getInstance() {
		if (mInstance == null)
			mInstance = new NewsManager();

		return mInstance;
	}

	public void getNews(final Activity activity,
			final AsyncTaskCallBack asyncTaskCallBack,
			final int requestCode) {

		// Reset on every call and replaced by the parsed reply only when parsing succeeds.
		newsbaseholder = new Newsbaseholder();

		String getUrl = "http://predictions.example/api/news_get";

		PredictionRestClient.get(getUrl, null, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				Log.i(TAG, "fixtureResponseholder api call started");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String response) {
				// Without a callback the failure is only logged.
				if (asyncTaskCallBack == null) {
					Log.i(TAG, "asyncTaskCallBack is null : ");
				} else {

					// The server's body is forwarded when there is one, so the caller may receive
					// the server's own error text rather than the fixed message.
					if (response != null)
						asyncTaskCallBack.onFinish(0, response);
					else
						asyncTaskCallBack.onFinish(0, "Something went wrong");
				}

			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i(TAG, "RESPONSE : " + response);
				Log.i(TAG, "RESPONSE CODE : " + statusCode);
				Gson gson = new Gson();
				try {
					// A malformed body raises JsonSyntaxException, and the caller then receives
					// requestCode with the string "Server error" instead of an object, so the
					// result type must be checked.
					newsbaseholder = gson.fromJson(response, Newsbaseholder.class);
					Log.e(TAG, "successs____________________"
							+ newsbaseholder);
					asyncTaskCallBack.onFinish(requestCode,
							newsbaseholder);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
					asyncTaskCallBack.onFinish(requestCode, "Server error");
				}
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(String response) {
				Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			}

			@Override
			public void onFinish() {
				Log.i(TAG, "fixtureResponseholder api call finished");
				super.onFinish();
			}
		});

	}
}
