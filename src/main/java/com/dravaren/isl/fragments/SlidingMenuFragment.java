/*
 * Fills the menu with a user row and three section rows. On a tap it asks HomeActivity to set its
 * title and swap in a new fragment for that section.
 */
package com.dravaren.isl.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravaren.isl.IslApp;
import com.dravaren.isl.activities.HomeActivity;
import com.dravaren.isl.models.UserObject;

/**
 * The sliding menu: the user, then the sections of the home screen.
 */
public class SlidingMenuFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new SampleAdapter(getActivity()));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HomeActivity home = (HomeActivity) getActivity();
		// Position 0 is the user row and matches no case, so tapping it does nothing. Each other
		// tap builds a fresh fragment, which loads its own data.
		switch (position) {
		case 1:
			home.setText("FIXTURE");
			home.switchContent(new FixtureListFragment());
			break;
		case 2:
			home.setText("LIVE SCORE");
			home.switchContent(new LiveScoreFragment());
			break;
		case 3:
			home.setText("NEWS");
			home.switchContent(new NewsFragment());
			break;
		}
	}

	/**
	 * The menu's rows. The first shows the user from IslApp, read again each time the rows are
	 * drawn, so notifyDataSetChanged brings the latest coins.
	 */
	public static class SampleAdapter extends ArrayAdapter<String> {

		public SampleAdapter(Context context) {
			// The empty first string leaves the user row blank until getView fills it.
			super(context, android.R.layout.simple_list_item_2, android.R.id.text1, new String[] {
					"", "Fixtures", "Live Score", "News" });
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			UserObject user = ((IslApp) getContext().getApplicationContext()).getUserObject();
			TextView coins = (TextView) view.findViewById(android.R.id.text2);
			// Cleared on every row because rows are recycled; otherwise a reused view could keep
			// the coins line on a section row.
			coins.setText("");
			// With no user in IslApp the first row stays empty.
			if (position == 0 && user != null) {
				((TextView) view.findViewById(android.R.id.text1)).setText(user.getName());
				coins.setText(user.getCoins() + " coins");
			}
			return view;
		}
	}
}
