/*
 * Sends GET and POST requests through one shared AsyncHttpClient, after rewriting the API host in
 * each URL.
 */
package com.dravaren.isl.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * Sends the managers' requests. The system property isl.api, when set, replaces the API host
 * http://predictions.example in every URL.
 */
public class PredictionRestClient {

	private static final String API_HOST = "http://predictions.example";
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, Header[] headers,
			AsyncHttpResponseHandler responseHandler) {
		client.get(null, toApi(url), headers, params, responseHandler);
	}

	public static void post(String url, RequestParams params, Context context, Header[] headers,
			AsyncHttpResponseHandler responseHandler) {
		client.post(context, toApi(url), headers, params, null, responseHandler);
	}

	private static String toApi(String url) {
		// String replace swaps every occurrence of the host. Without the isl.api property the host
		// replaces itself and the URL is unchanged; AppTest sets the property to its test server's
		// address.
		return url.replace(API_HOST, System.getProperty("isl.api", API_HOST));
	}
}
