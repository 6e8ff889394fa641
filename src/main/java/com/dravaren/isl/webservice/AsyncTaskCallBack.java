package com.dravaren.isl.webservice;

/**
 * Answer of a manager's API call: a parsed object, or a message when the call failed.
 */
public interface AsyncTaskCallBack {

	public void onFinish(int responseCode, Object result);

	public void onFinish(int responseCode, String result);

	public void onFinish(int responseCode, Object result, boolean isPaginationStarted);
}
