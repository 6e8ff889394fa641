package com.facebook;

/**
 * Stand-in for Facebook sign-in, which can't be had here. The signed-in account is the system
 * property isl.facebook.user; with none set the sign-in counts as cancelled.
 */
public class FacebookSignIn {

	/** The signed-in user's id, or null when the sign-in was cancelled. */
	public static String signIn() {
		return System.getProperty("isl.facebook.user");
	}
}
