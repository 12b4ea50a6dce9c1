// Stand-in for the ad network SDK (not served here; ads are not rebuilt): no network, no real ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
