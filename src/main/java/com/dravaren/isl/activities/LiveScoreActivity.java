/*
 * Shows match details as a standalone screen with no sliding menu: a LiveScoreFragment built from
 * the fixture in the launch intent, under a custom action bar. In that action bar the left arrow
 * and the back image both act as the back button. On create and on resume it makes sure a stored
 * user exists, loading it into the application or sending the user to the login screen. It also
 * cancels notification 100 on create, and back navigation plays a custom transition.
 */
package com.dravaren.isl.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dravaren.isl.IslApp;
import com.dravaren.isl.R;
import com.dravaren.isl.fragments.LiveScoreFragment;
import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.models.Fixture;
import com.dravaren.isl.models.UserObject;

public class LiveScoreActivity extends SherlockFragmentActivity {
	private Fragment mContent;
    protected ListFragment mFrag;
    private static final String Title = "Live";
    private TextView menu_heading;
	private LinearLayout menu_icon_layout;
	private ImageView menu_selection_icon;
	private ImageView actionBarBackImage;
	private float lastX;
	private ViewFlipper viewFlipper;
	private static final String TAG = LiveScoreActivity.class.getName();	
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			NotificationManager notificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(100);
		}catch(Exception e){
			e.printStackTrace();
		}		
		// finish() inside checkForData does not return, so the rest of onCreate still runs.
		checkForData();
		 // Must run before setText and the click listeners, because it assigns menu_heading,
		 // menu_selection_icon and actionBarBackImage.
		 ActionbarView();
		if (savedInstanceState != null)
            mContent = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
        if (mContent == null){
        	setText("Match Details");
        	}
        // The fixture comes from the "fixture" extra that HomeActivity puts. A new fragment is
        // built from it on every create, restored or not.
        Fixture fixture = getIntent().getParcelableExtra("fixture");
        mContent = new LiveScoreFragment(fixture);
        
        // set the Above View
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, mContent)
                .commit();
       // commit only schedules the transaction, so content_frame exists by the time it executes
       // even though the layout is set afterwards.
       setContentView(R.layout.content_frame);
       // Both action-bar images route to onBackPressed, so they share the custom exit transition.
       actionBarBackImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
       menu_selection_icon.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
			
		}
	});
	}
	
	/**
	 * Same rule as HomeActivity: no stored user means the login screen and finish; a stored user
	 * with none in memory is reloaded into the application.
	 */
	private void checkForData() {
		if (!DbManager.getInstance().isUserExisting()) {
			Log.e(TAG, "no user logged in");
			Intent intent = new Intent(this,
					LoginusingActivity.class);
			startActivity(intent);
			finish();
		} else if (((IslApp) getApplicationContext()).getUserObject() == null) {
			IslApp predictit = (IslApp) getApplicationContext();
			UserObject userObject = DbManager.getInstance().getCurrentUserDetails();
			predictit.setUserObject(userObject);
		}
	}
	@Override
	protected void onResume() {		
		checkForData();
		super.onResume();
	}
	/**
	 * Unlike BaseActivity, it swaps the menu icon for a left arrow and makes the back image
	 * visible.
	 */
	private void ActionbarView() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		Drawable drawable = this.getResources().getDrawable(R.drawable.custom_action_bar_style);
		getSupportActionBar().setBackgroundDrawable(drawable);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setIcon(R.drawable.menu_icon);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewActionBar = mInflater.inflate(R.layout.custom_action_bar, null);
		getSupportActionBar().setCustomView(viewActionBar,
		new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
		LayoutParams.MATCH_PARENT));
		menu_selection_icon=(ImageView)viewActionBar.findViewById(R.id.menu_selection_icon);
		menu_selection_icon.setImageResource(R.drawable.arrow_left_white);
		menu_heading=(TextView)viewActionBar.findViewById(R.id.menu_heading);
		menu_icon_layout=(LinearLayout)viewActionBar.findViewById(R.id.menu_icon_layout);
		actionBarBackImage=(ImageView)viewActionBar.findViewById(R.id.action_bar_back);
		actionBarBackImage.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar)viewActionBar.findViewById(R.id.actionbar_progress_bar);
	}
	/**
	 * Needs ActionbarView to have assigned menu_heading first.
	 */
	public void setText(String title)
	{
		menu_heading.setText(title);
	}
	
	/**
	 * The transition is set right after super.onBackPressed so it applies to this screen closing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	    overridePendingTransition(R.anim.open_main,R.anim.close_next);
	}
	
/**
 * The null guard covers calls made before ActionbarView has found the bar.
 */
public void showProgessBar(){
	if(progressBar != null){
		progressBar.setVisibility(View.VISIBLE);
	}
}
public void hideProgessBar(){
	if(progressBar != null){
		progressBar.setVisibility(View.INVISIBLE);
	}
}

}
