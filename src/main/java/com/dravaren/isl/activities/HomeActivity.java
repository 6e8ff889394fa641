/*
 * Runs the main screen on top of BaseActivity, showing a fixture list or a live-score fragment in
 * content_frame. The fragment is kept in mContent so live-score broadcasts and connectivity events
 * can be forwarded to it. On create it cancels notification 100 and checks for a newer app version
 * at most daily, offering the store page when one exists. When launched from a match notification
 * it refreshes the user details and opens LiveScoreActivity for the attached fixture. On resume it
 * makes sure a stored user exists and is loaded, and leaving takes two back presses within two
 * seconds.
 */
package com.dravaren.isl.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.Toast;

import com.dravaren.isl.IslApp;
import com.dravaren.isl.R;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import com.dravaren.isl.fragments.BaseFragment;
import com.dravaren.isl.fragments.FixtureListFragment;
import com.dravaren.isl.fragments.LiveScoreFragment;
import com.dravaren.isl.fragments.SlidingMenuFragment;
import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.managers.PredictManager;
import com.dravaren.isl.managers.UserManager;
import com.dravaren.isl.models.Fixture;
import com.dravaren.isl.models.PredictItVersion;
import com.dravaren.isl.models.UserObject;
import com.dravaren.isl.util.UtilValidate;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class HomeActivity extends BaseActivity {

	/**
	 * Fragment in content_frame; saved under "mContent" and updated by switchContent.
	 */
	private Fragment mContent;
	/**
	 * Menu fragment whose list adapter the drag and open listeners refresh.
	 */
	private SlidingMenuFragment slf;
	private Runnable showUpdate = new Runnable() {
		public void run() {
			new AlertDialog.Builder(HomeActivity.this)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("Update Available")
					.setMessage(
							"An update for is available!\\n\\nOpen Android Market and see the details?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									Intent intent = new Intent(
											Intent.ACTION_VIEW,
											Uri.parse("market://search?q=pname:com.dravaren.isl"));
									startActivity(intent);

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

								public void onClick(
										DialogInterface dialogInterface, int i) {
								}
							}).show();
		}
	};
	/**
	 * Static, so it is shared by all instances for the life of the process; it starts at 0, so the
	 * first press always only shows the toast.
	 */
	private static long backPressed;
	private static final String TAG = HomeActivity.class.getName();
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private MyReceiver receiver;
	private IntentFilter intentFilter;

	/**
	 * Sets the title resource that BaseActivity.onCreate applies.
	 */
	public HomeActivity() {
		super(R.string.fixture_page_title);
	}

	public HomeActivity(int titleRes) {
		super(titleRes);
	}
	
	/**
	 * Acts only on the statuses match_finish, match_update and match_kickoff, compared ignoring
	 * case. Only match_finish refreshes the user, and any of the three with a fixture extra opens
	 * LiveScoreActivity.
	 */
	private void doNotificationCheck(){
		String notificationString = getIntent().getStringExtra("notification_status");
		if (notificationString != null&& (notificationString.equalsIgnoreCase("match_finish")||notificationString.equalsIgnoreCase("match_update")||notificationString.equalsIgnoreCase("match_kickoff"))) {
			Fixture fixture = getIntent().getParcelableExtra("fixture");
			try{
			if(notificationString.equalsIgnoreCase("match_finish")){
			// Get user details
				UserAsynchTaskCallBack asynchTaskCallBack = new UserAsynchTaskCallBack();
				// A missing user object throws here; the catch prints it and the fixture step
				// below still runs.
				UserManager.getInstance().getUserDetails(this, asynchTaskCallBack, 1, ((IslApp)getApplicationContext()).getUserObject().getId());
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Without a fixture extra the user stays on this screen.
			if(null != fixture){
				Intent intent = new Intent(HomeActivity.this, LiveScoreActivity.class);
				intent.putExtra("fixture", fixture);
				startActivity(intent);
			}
			
		}		
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receives score updates that MyReceiver hands to setScore.
		intentFilter = new IntentFilter("com.dravaren.isl.LIVE_SCORE");
		receiver = new MyReceiver();
		registerReceiver(receiver, intentFilter);
		try{
			NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears notification id 100, which LiveScoreActivity also cancels.
			notificationManager.cancel(100);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		checkForUpdate();
		// A restored fragment stays shown, and the action bar's saved state brings back its heading.
		// Otherwise mContent is a fragment chosen from the intent.
		if (savedInstanceState != null)
			mContent = getSupportFragmentManager()
					.getFragment(savedInstanceState, "mContent");
		// Any fragment extra other than "live" (case ignored), including none, gives the fixture
		// list.
		if (mContent == null) {
			setText("FIXTURE");
			String fragment = getIntent().getStringExtra("fragment");
			if(null != fragment && fragment.equalsIgnoreCase("live")){
				mContent = new LiveScoreFragment();
			}else{
				mContent = new FixtureListFragment();
			}
		}
		
		// set the Above View
		setContentView(R.layout.content_frame);
		// A restored fragment is in place already. Replacing a fragment with itself would remove it.
		if (!mContent.isAdded())
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, mContent).commit();
		// set the Behind View
		setBehindContentView(R.layout.menu_frame);

		// A new menu fragment replaces the one BaseActivity installed, on every create including
		// restores, so slf refers to the one committed here.
		slf = new SlidingMenuFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, slf).commit();
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// The listeners are set only from API 16 upward; each redraws the menu rows when the menu
		// is dragged or opened. onDrag returns false, so the drag event is not consumed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getSlidingMenu().setOnDragListener(
					new View.OnDragListener() {

						@Override
						public boolean onDrag(View view, DragEvent event) {
							((SlidingMenuFragment.SampleAdapter) slf.getListView().getAdapter())
									.notifyDataSetChanged();
							return false;
						}
					});

			getSlidingMenu().setOnOpenListener(
					new SlidingMenu.OnOpenListener() {

						@Override
						public void onOpen() {
							((SlidingMenuFragment.SampleAdapter) slf.getListView().getAdapter())
									.notifyDataSetChanged();
						}
					});
		}
		// A recreated screen has handled its launch intent already.
		if (savedInstanceState == null)
			doNotificationCheck();
	}

	/**
	 * putFragment needs mContent to be added to the manager; onCreate reads it back under the same
	 * key.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", mContent);
	}

	/**
	 * Replaces the content fragment and slides the menu closed so the new content is visible.
	 */
	public void switchContent(Fragment fragment) {
		mContent = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
		getSlidingMenu().showContent();
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms stores 10000; a second at 11500 exits because 12000 >
		// 11500, while one at 12500 shows the toast again and resets the timestamp.
		if (backPressed + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), "Press once again to exit!",
					Toast.LENGTH_SHORT).show();
		}
		backPressed = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		// The user is checked before super.onResume so a missing login finishes the screen first.
		checkForData();
		super.onResume();
	}

	/**
	 * With no stored user it opens the login screen and finishes; with a stored user but none in
	 * memory it reloads the user into the application.
	 */
	private void checkForData() {
		if (!DbManager.getInstance().isUserExisting()) {
			Log.e(TAG, "no user logged in");
			Intent intent = new Intent(this, LoginusingActivity.class);
			startActivity(intent);
			finish();
		} else if (((IslApp) getApplicationContext()).getUserObject() == null) {
			IslApp predictit = (IslApp) getApplicationContext();
			UserObject userObject = DbManager.getInstance()
					.getCurrentUserDetails();
			predictit.setUserObject(userObject);
		}
	}

	/**
	 * The window is one day. The timestamp is saved only when a version result
	 * arrives, so a failed call is retried on the next create.
	 */
	private void checkForUpdate() {
		Log.i(TAG, "Checking for time of updation");
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// The default 0 makes the first run always check. Example: last check at 1,000,000 ms
		// means the next starts once the clock passes 87,400,000 ms.
		long lastupdateTime = preferences.getLong("lastUpdateTime", 0);
		// check at most once every 24 hours
		if (lastupdateTime + DateUtils.DAY_IN_MILLIS < System
				.currentTimeMillis()) {
			Log.i(TAG, "Starting WS call");
			AsyncTaskCallBack asyncTaskCallBack = new AsyncTaskCallBackForLatestVersion();
			// The result comes back through AsyncTaskCallBackForLatestVersion, with request code
			// 0.
			PredictManager.getInstance().getLatestVersionCode(this,
					asyncTaskCallBack, 0);
		}
	}

	/**
	 * Only the Object overload reacts; the other two onFinish variants are empty.
	 */
	class AsyncTaskCallBackForLatestVersion implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {
			// Any other result type, null included, is ignored and leaves the timestamp unchanged.
			if (result instanceof PredictItVersion) {
				PredictItVersion predictItVersion = (PredictItVersion) result;
				SharedPreferences preferences = getPreferences(MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Saved before parsing, so an unreadable version string still waits a full day
				// before the next check.
				editor.putLong("lastUpdateTime", System.currentTimeMillis());
				editor.commit();
				try {
					int curVersion = getPackageManager().getPackageInfo(
							"com.dravaren.isl", 0).versionCode;
					// The server version must be a whole number; otherwise the
					// NumberFormatException is printed and no dialog shows. Example: installed 12
					// and server "13" shows the dialog, while "12" does not.
					int newVersion = Integer.valueOf(predictItVersion
							.getVersion());

					Log.i(TAG, "curVersion : " + curVersion + ", newVersion :"
							+ newVersion);
					if (newVersion > curVersion) {
						showUpdate();
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onFinish(int responseCode, String result) {

		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {

		}

	}

	@Override
	protected void onDestroy() {
		// Pending croutons are cleared and the live-score receiver is unregistered before
		// BaseActivity unregisters its own receiver.
		Crouton.cancelAllCroutons();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Passes the team1 and team2 extras to setScore; an intent without extras throws, and the
	 * exception is printed.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(TAG, "Broadcast message received");
			if (intent.getAction().equalsIgnoreCase("com.dravaren.isl.LIVE_SCORE")) {
				try{
					String team1 = intent.getExtras().getString("team1");
					String team2 = intent.getExtras().getString("team2");
					setScore(team1,team2);
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
		}

	}

	/**
	 * The current fragment is notified only if it is a BaseFragment, and then the base hook runs.
	 */
	@Override
	public void onInternetConnected() {
		if (mContent != null && mContent instanceof BaseFragment) {
			((BaseFragment) mContent).onInternetConnected();
		}
		super.onInternetConnected();
	}

	/**
	 * Scores reach the screen only while a LiveScoreFragment is shown; otherwise they are dropped.
	 */
	private void setScore(String team1Score, String team2Score) {
		if (mContent != null && mContent instanceof LiveScoreFragment) {
			((LiveScoreFragment) mContent).setScores(team1Score,team2Score);
		}

	}
	/**
	 * "Yes" opens the store details page for this package through a market URI; "No" just closes
	 * the dialog.
	 */
	private void showUpdate() {
		new AlertDialog.Builder(HomeActivity.this)
				.setIcon(R.drawable.ic_launcher).setTitle("Update Available")
				.setMessage("An update for Predict It is available! Do you want to update?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.dravaren.isl"));
						startActivity(intent);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialogInterface, int i) {
					}
				}).show();
	}
	/**
	 * Stores a fetched user both in the application and in the local user table, so later database
	 * reads return the refreshed details.
	 */
	private class UserAsynchTaskCallBack implements AsyncTaskCallBack {

		@Override
		public void onFinish(int responseCode, Object result) {

			if (UtilValidate.isNotNull(result)) {
				UserObject object = ((UserObject) result);
				if (UtilValidate.isNotNull(object)) {
					((IslApp) getApplicationContext()).setUserObject(object);
					DbManager.getInstance().updateUserTable(object);
				}
			}
		}

		@Override
		public void onFinish(int responseCode, String result) {

		}

		@Override
		public void onFinish(int responseCode, Object result,
				boolean isPaginationStarted) {
		}
	}
}
