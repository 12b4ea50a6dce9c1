/*
 * Application subclass that lazily creates one Google Analytics tracker and returns that same one
 * on every call. The method is synchronized, so concurrent first calls create only one tracker.
 */
package com.zalnovo.downloaddr;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplicationTracker  extends Application  {
    private Tracker mTracker;

    public static final boolean isAdMob = false;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("GA_TRACKING_ID");
        }
        return mTracker;
    }
}
