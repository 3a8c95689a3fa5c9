/*
 * Stand-in for the Google Analytics service SDK, which no reachable registry serves. It hands
 * out trackers and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores configResId, unlike the SDK.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
