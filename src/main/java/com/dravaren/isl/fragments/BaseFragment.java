package com.dravaren.isl.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.SimpleAdapter;

import com.dravaren.isl.IslApp;
import com.dravaren.isl.activities.BaseActivity;
import com.dravaren.isl.activities.LiveScoreActivity;
import com.dravaren.isl.webservice.AsyncTaskCallBack;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of the home screen. It loads its data when shown and again when the connection comes
 * back; a failed load shows its message.
 */
public abstract class BaseFragment extends ListFragment implements AsyncTaskCallBack {

	private static final String[] LINES = { "line1", "line2" };

	/** Loads the list's data. */
	public abstract void onInternetConnected();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onInternetConnected();
	}

	/** Shows or hides the action bar progress bar of the screen that holds the fragment. */
	public static void showProgress(Activity activity, boolean show) {
		if (activity instanceof BaseActivity) {
			if (show) {
				((BaseActivity) activity).showProgessBar();
			} else {
				((BaseActivity) activity).hideProgessBar();
			}
		} else if (activity instanceof LiveScoreActivity) {
			if (show) {
				((LiveScoreActivity) activity).showProgessBar();
			} else {
				((LiveScoreActivity) activity).hideProgessBar();
			}
		}
	}

	/** The id of the user that the screen shows. */
	public static String getUserId(Activity activity) {
		return ((IslApp) activity.getApplicationContext()).getUserObject().getId();
	}

	protected static Map<String, String> row(String line1, String line2) {
		Map<String, String> row = new HashMap<String, String>();
		row.put(LINES[0], line1);
		row.put(LINES[1], line2);
		return row;
	}

	/**
	 * Shows the rows, each with two lines, and hides the progress bar. A load that ends after the
	 * fragment has left its screen, on a rotation or a menu choice, shows nothing.
	 */
	protected void showRows(List<Map<String, String>> rows) {
		if (getActivity() == null) {
			return;
		}
		showProgress(getActivity(), false);
		setListAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				LINES, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/** Shows why a load failed and hides the progress bar, as showRows does. */
	@Override
	public void onFinish(int responseCode, String message) {
		if (getActivity() == null) {
			return;
		}
		showProgress(getActivity(), false);
		Crouton.makeText(getActivity(), message == null ? "Something went wrong" : message,
				Style.ALERT).show();
	}

	@Override
	public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
	}
}
