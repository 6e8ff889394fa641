/*
 * Loads the news through NewsManager and shows each item's title over its text, using
 * BaseFragment's progress bar and row helpers. A failed load goes to BaseFragment's message
 * handler.
 */
package com.dravaren.isl.fragments;

import com.dravaren.isl.managers.NewsManager;
import com.dravaren.isl.models.NewsListObject;
import com.dravaren.isl.models.Newsbaseholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The news, a title and a text each.
 */
public class NewsFragment extends BaseFragment {

	@Override
	public void onInternetConnected() {
		showProgress(getActivity(), true);
		NewsManager.getInstance().getNews(getActivity(), this, 0);
	}

	@Override
	public void onFinish(int responseCode, Object result) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (NewsListObject news : ((Newsbaseholder) result).getNews()) {
			rows.add(row(news.getTitle(), news.getText()));
		}
		showRows(rows);
	}
}
