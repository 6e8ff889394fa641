/*
 * Pair of title and text strings, exposed only through getters.
 */
package com.dravaren.isl.models;

public class NewsListObject {

	private String title;
	private String text;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}
}
