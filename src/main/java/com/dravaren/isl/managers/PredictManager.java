/*
 * Talks to the prediction server for three tasks: saving a user's goal prediction for a match,
 * fetching saved predictions, and fetching the latest version config. getInstance hands out one
 * shared instance. Each method sends one asynchronous request whose handler reports back through
 * AsyncTaskCallBack.onFinish, passing a parsed model object on success or a message string on
 * error. Network failures report code 0 while results carry the caller's requestCode, so the
 * caller must check both the code and the type of the result.
 */
package com.dravaren.isl.managers;

import android.app.Activity;
import android.util.Log;

import com.dravaren.isl.constants.ApiConstants;
import com.dravaren.isl.models.PredictItResponse;
import com.dravaren.isl.models.PredictItVersion;
import com.dravaren.isl.models.PredictionResponseHolder;
import com.dravaren.isl.util.PredictionRestClient;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class PredictManager implements ApiConstants {

	private static final String TAG = PredictManager.class.getSimpleName();
	private static PredictManager mInstance = null;
	/**
	 * Replaced on each getMyPredictions call, first with an empty holder and then with the parsed
	 * reply.
	 */
	private PredictionResponseHolder predictionResponseHolder;

	public static PredictManager getInstance() {
		if (mInstance == null)
			mInstance = new PredictManager();
		return mInstance;
	}

	/**
	 * All five values are sent as POST form fields exactly as given, so goals and coins travel as
	 * strings with no checks here.
	 */
	public void predictMygoal(final Activity activity, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode, String teamonegoal,
			String teamtwogoal, String coins, String matchid, String userid) {

		RequestParams params = new RequestParams();
		params.put("match_id", matchid);
		params.put("user_id", userid);
		params.put("team1_goal", teamonegoal);
		params.put("team2_goal", teamtwogoal);
		params.put("coins", coins);

		PredictionRestClient.post("http://predictions.example/api/predictions_save", params, activity, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				Log.i(TAG, "predictMygoal api call started");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String responseBody) {
				Log.i(TAG, "My prediction Api call failed,response : " + responseBody);
				if (asyncTaskCallBack == null) {
					Log.i(TAG, "asyncTaskCallBack is null : ");
				} else {
					// The exception message is passed on, not the body, which is only logged
					// above.
					asyncTaskCallBack.onFinish(0, error.getMessage());
				}
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e(TAG, "on success");
				Log.i(TAG, "RESPONSE : " + response);
				Log.i(TAG, "RESPONSE CODE : " + statusCode);
				// Only exactly 200 is parsed; any other status reaching this handler is reported
				// as "Server Error!" with the caller's requestCode.
				if (statusCode == 200) {

					try {
						Gson gson = new Gson();
						PredictItResponse status = gson.fromJson(response, PredictItResponse.class);
						asyncTaskCallBack.onFinish(requestCode, status);
					} catch (JsonSyntaxException e1) {
						e1.printStackTrace();
						asyncTaskCallBack.onFinish(requestCode, "Server error");
					} catch (Exception e1) {
						e1.printStackTrace();
						asyncTaskCallBack.onFinish(requestCode, "Server error");
					}

				} else {
					Log.i(TAG, "Server error, Status : " + statusCode);
					asyncTaskCallBack.onFinish(requestCode, "Server Error!");
				}
				super.onSuccess(statusCode, response);
			}

			@Override
			public void onSuccess(String response) {
				Log.e(TAG, "on success");
				Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			}

			@Override
			public void onFinish() {
				Log.i(TAG, "Finished API call");
				// Runs after both success and failure, so each request ends with an extra
				// onFinish(requestCode, "Finished") following the real result.
				asyncTaskCallBack.onFinish(requestCode, "Finished");
				super.onFinish();
			}
		});

	}

	public void getMyPredictions(final Activity activity, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode,
			String matchId, String userid) {

		predictionResponseHolder = new PredictionResponseHolder();

		String getUrl = "http://predictions.example/api/predictions_get";
		RequestParams params = new RequestParams();
		// match_id is optional: getMyPredictions(a, cb, 5, null, "42") sends only user_id=42.
		if (matchId != null) {
			params.put("match_id", matchId);
		}
		params.put("user_id", userid);

		PredictionRestClient.get(getUrl, params, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// called before request is started
				Log.i(TAG, "fixtureResponseholder api call started");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String response) {
				if (asyncTaskCallBack == null) {
					Log.i(TAG, "asyncTaskCallBack is null : ");
				} else {

					// The raw body is forwarded as is, with no fallback message as in NewsManager.
					asyncTaskCallBack.onFinish(0, response);

				}

			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i(TAG, "RESPONSE : " + response);
				Log.i(TAG, "RESPONSE CODE : " + statusCode);
				Gson gson = new Gson();
				try {
					// Bad JSON yields requestCode with "Server error" instead of a holder.
					predictionResponseHolder = gson.fromJson(response, PredictionResponseHolder.class);
					Log.e(TAG, "successs____________________" + predictionResponseHolder);
					asyncTaskCallBack.onFinish(requestCode, predictionResponseHolder);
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

	/**
	 * Overrides neither onFailure nor onFinish, so a network error gives no callback. A parse
	 * error is only printed, so the callback fires only when parsing throws nothing.
	 */
	public void getLatestVersionCode(final Activity activity, final AsyncTaskCallBack asyncTaskCallBack, final int requestCode) {

		String getUrl = "http://predictions.example/api/config_get";
		PredictionRestClient.get(getUrl, null, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				Log.i(TAG, "response : " + response);
				super.onSuccess(response);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i(TAG, "RESPONSE : " + response);
				Log.i(TAG, "RESPONSE CODE : " + statusCode);
				try {
					Gson gson = new Gson();
					PredictItVersion latestVersion = gson.fromJson(response, PredictItVersion.class);
					asyncTaskCallBack.onFinish(requestCode, latestVersion);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				super.onSuccess(statusCode, response);
			}

		});

	}

}
