// Stand-in for the ad network SDK (not served here; ads are not rebuilt): no network, no real ads.
package com.facebook.ads;

public interface Ad {
    default void destroy() {
    }
}
