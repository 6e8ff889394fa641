package com.dravaren.isl.util;

/**
 * Reports whether an object reference is non-null.
 */
public class UtilValidate {

	public static boolean isNotNull(Object object) {
		return object != null;
	}
}
