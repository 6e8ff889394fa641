/*
 * Declares an empty model class with no fields or methods.
 */
package com.dravaren.isl.models;

public class ActivityObject {
}
