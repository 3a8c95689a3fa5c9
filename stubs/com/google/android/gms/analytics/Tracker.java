/*
 * Stand-in for the Google Analytics tracker; the app calls none of its members.
 */
package com.google.android.gms.analytics;

public class Tracker {
}
