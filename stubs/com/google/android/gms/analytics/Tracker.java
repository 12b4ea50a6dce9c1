// Stand-in for the analytics service (not served here): a tracker that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
