package com.dravaren.isl.models;

import java.util.List;

/**
 * Wraps the news list that NewsFragment reads item by item.
 */
public class Newsbaseholder {

	private List<NewsListObject> news;

	public List<NewsListObject> getNews() {
		return news;
	}
}
