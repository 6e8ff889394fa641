/*
 * Gives every sliding-menu screen a shared setup: on create it makes sure the application holds a
 * user object, loading it from the local database or sending the user to LoginusingActivity. It
 * then installs a menu fragment behind the content and replaces the action bar with a custom view.
 * Subclasses reach that view's heading and progress bar through setText, showProgessBar and
 * hideProgessBar. A connectivity receiver registered in onCreate and unregistered in onDestroy
 * calls onInternetConnected whenever wifi or mobile data reports connected, and HomeActivity
 * overrides that hook.
 */
package com.dravaren.isl.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.dravaren.isl.IslApp;
import com.dravaren.isl.R;
import com.dravaren.isl.fragments.SlidingMenuFragment;
import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.models.UserObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

	private static final String TAG = BaseActivity.class.getName();
	/**
	 * String resource id from the subclass constructor, applied with setTitle in onCreate.
	 */
	private int mTitleRes;
	/**
	 * Menu fragment in menu_frame, created on a fresh start and looked up again after a restore.
	 */
	protected ListFragment mFrag;
	private TextView menu_heading;
	private LinearLayout menu_icon_layout;
	private ImageView menu_selection_icon;
	private ProgressBar progressBar;
	private TextView notification_count;
	private ImageView notification_icon;
	private IslApp predictit;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			predictit = (IslApp) getApplicationContext();
			// The database is consulted only when the application has no user object in memory.
			// finish() does not return, so the rest of onCreate still runs and the receiver gets
			// registered for onDestroy to unregister.
			if (predictit.getUserObject() == null) {
				if (!DbManager.getInstance().isUserExisting()) {
					Log.e(TAG, "no user logged in");
					Intent intent = new Intent(this, LoginusingActivity.class);
					startActivity(intent);
					finish();
				} else {
					Log.i(TAG, "User already logged in");
					UserObject userObject = DbManager.getInstance()
							.getCurrentUserDetails();
					predictit.setUserObject(userObject);
				}
			}
			setTitle(mTitleRes);
			// Registered here and unregistered in onDestroy; the two calls must stay paired.
			registerReceiver(mConnReceiver, new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE"));
			setBehindContentView(R.layout.menu_frame);
			// After a restore the fragment manager has already re-added the menu fragment, so it
			// is looked up instead of adding a second one.
			if (savedInstanceState == null) {
				FragmentTransaction t = this.getSupportFragmentManager()
						.beginTransaction();
				mFrag = new SlidingMenuFragment();
				t.replace(R.id.menu_frame, mFrag);
				t.commit();
			} else {
				mFrag = (ListFragment) this.getSupportFragmentManager()
						.findFragmentById(R.id.menu_frame);
			}
			SlidingMenu sm = getSlidingMenu();
			sm.setShadowWidthRes(R.dimen.shadow_width);
			sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			sm.setFadeDegree(0.35f);
			// Full-screen touch mode lets a swipe anywhere on the content pull the menu out.
			sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			getSlidingMenu().setSlidingEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			// setDisplayOptions replaces every display flag, so only the custom view is enabled;
			// the calls below switch home and title off explicitly as well.
			getSupportActionBar().setDisplayOptions(
					ActionBar.DISPLAY_SHOW_CUSTOM);
			Drawable drawable = this.getResources().getDrawable(
					R.drawable.custom_action_bar_style);
			getSupportActionBar().setBackgroundDrawable(drawable);
			getSupportActionBar().setHomeButtonEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setIcon(R.drawable.menu_icon);
			getSupportActionBar().setNavigationMode(
					ActionBar.NAVIGATION_MODE_STANDARD);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent because the layout params are given to setCustomView
			// instead.
			View viewActionBar = mInflater.inflate(R.layout.custom_action_bar,
					null);
			getSupportActionBar().setCustomView(viewActionBar,
					new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT));
			progressBar = (ProgressBar) viewActionBar
					.findViewById(R.id.actionbar_progress_bar);
			menu_selection_icon = (ImageView) viewActionBar
					.findViewById(R.id.menu_selection_icon);
			menu_heading = (TextView) viewActionBar
					.findViewById(R.id.menu_heading);
			menu_icon_layout = (LinearLayout) viewActionBar
					.findViewById(R.id.menu_icon_layout);
			predictit = (IslApp) getApplicationContext();
			// The icon and its surrounding layout both toggle the menu, so a tap on either opens
			// or closes it.
			menu_selection_icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toggle();

				}
			});
			menu_icon_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toggle();
				}
			});
		} catch (Exception e) {
			// Any failure during setup logs and closes the screen instead of leaving it half
			// built.
			Log.e(TAG, "Exception occured while creating base Activity.", e);
			finish();
		}

	}

	/**
	 * Called by mConnReceiver when wifi or mobile is connected; it does nothing here.
	 */
	public void onInternetConnected() {

	}

	/**
	 * Returning true with no items added.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Needs onCreate to have found menu_heading first.
	 */
	public void setText(String title) {
		menu_heading.setText(title);
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "Exception occured while resuming base activity.", e);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mConnReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isWifiConnected = false;
			boolean isMobileConnected = false;

			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Each network type is queried separately; a null result, as on a device without that
			// type, leaves its flag false.
			NetworkInfo activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (activeInfo != null) {
				isWifiConnected = activeInfo.isConnected();
			}
			activeInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (activeInfo != null) {
				isMobileConnected = activeInfo.isConnected();
			}

			
			// The hook runs at most once per broadcast: with both networks up only the wifi branch
			// fires, and with neither up nothing is called.
			if (isWifiConnected) {
				onInternetConnected();
			} else {
				if (isMobileConnected) {
					onInternetConnected();
				}
			}

			Log.d("network status", "wifi == " + isWifiConnected + " and mobile == "
					+ isMobileConnected);
		}
	};

	/**
	 * progressBar stays null until onCreate reaches the lookup, so earlier calls are ignored.
	 */
	public void showProgessBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public void hideProgessBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
	}
}
