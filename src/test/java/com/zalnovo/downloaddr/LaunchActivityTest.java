/*
 * Robolectric tests of the home screen's tiles and its rate and share buttons, each on a fresh,
 * resumed activity. The tile test drives the interstitial through the main looper: idling delivers
 * the posted load, a tap shows the ad, and show clears the loaded flag and fires dismiss at once.
 * The test expects the tile's screen to start whether the ad was loaded or not.
 */
package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private static final String LISTING = "https://play.google.com/store/apps/details?id=com.zalnovo.downloaddr";
    /**
     * JUnit makes a new test object for each method, so every test gets its own activity.
     */
    private final LaunchActivity home = Robolectric.setupActivity(LaunchActivity.class);

    private String clickAndGetStarted(int tile) {
        home.findViewById(tile).performClick();
        // Takes the oldest unread started intent, so each click must start exactly one activity; a
        // click that starts nothing makes this throw on null.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreenAfterTheLoadedInterstitialElseAtOnce() {
        int[] tiles = {R.id.img_browse, R.id.img_history, R.id.img_downloades, R.id.img_setting};
        Class<?>[] screens = {MainActivity.class, HistoryActivity.class, DownloadActivity.class, SettingsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // Delivers any ad load posted to the main looper, so the ad counts as loaded before
            // the first tap of each round.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.Interstitial.isAdLoaded());
            assertEquals(screens[i].getName(), clickAndGetStarted(tiles[i]));
            // Shown and dismissed; the next one is still loading, so a tap goes straight on.
            assertFalse(home.Interstitial.isAdLoaded());
            assertEquals(screens[i].getName(), clickAndGetStarted(tiles[i]));
        }
        // Idling also delivered the native ad's load, and the container is expected to hold its
        // one rendered view.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void rateOpensTheMarketElseTheWebListing() {
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.img_rateapp).performClick();
        assertEquals("market://details?id=com.zalnovo.downloaddr", shadow.getNextStartedActivity().getDataString());

        // From here startActivity throws ActivityNotFoundException for any intent nothing
        // resolves; the market link has no resolver, so the second click must fall back to the web
        // listing that the browser entry below resolves.
        shadowOf(home.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING)), browser);
        home.findViewById(R.id.img_rateapp).performClick();
        assertEquals(LISTING, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOffersAChooserWithTheListingLink() {
        home.findViewById(R.id.img_shareapp).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, so the link is read from that
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LISTING, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
