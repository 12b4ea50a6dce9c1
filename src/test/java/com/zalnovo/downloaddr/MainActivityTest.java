/*
 * Robolectric tests of the browser screen: which page it loads at start, how a typed address is
 * remembered, and which finished pages reach history or bookmarks. Settings are written straight
 * into the preferences the screen reads, and each test starts from the empty database that
 * HisBookHelperTest.freshHelper gives. Page loads reach the screen's WebView callbacks only once
 * the shadow is told to run them and the main looper is idled.
 */
package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HisBookHelper helper;

    @Before
    public void freshDatabase() throws Exception {
        helper = HisBookHelperTest.freshHelper();
    }

    /** What SettingsActivity saves on pause. */
    private void settings(int startUpPage, int saveHistory) {
        RuntimeEnvironment.getApplication().getSharedPreferences("video_downloader_settings", Context.MODE_PRIVATE).edit()
                .putString("settings_home_page_url", "http://home.example/")
                .putInt("settings_start_up_page", startUpPage)
                .putInt("settings_save_history", saveHistory).commit();
    }

    private String opens(Intent intent) {
        // Sets up a new screen for the intent and returns the URL its WebView was last asked to
        // load.
        return shadowOf(Robolectric.buildActivity(MainActivity.class, intent).setup().get().web_view).getLastLoadedUrl();
    }

    /** A browser whose later loads finish, with the WebView's callbacks run on the main looper. */
    private MainActivity browser() {
        MainActivity browser = Robolectric.setupActivity(MainActivity.class);
        // Without this the shadow WebView runs no page-started or page-finished callbacks for
        // later loads, so the history test would see no finished pages.
        shadowOf(browser.web_view).performSuccessfulPageLoadClientCallbacks();
        return browser;
    }

    private void visit(MainActivity browser, String url) {
        browser.web_view.loadUrl(url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheUrlExtraElseTheStartupPageAndGoesToTypedAddresses() {
        settings(0, 1);
        assertEquals("about:blank", opens(null));
        settings(1, 1);
        assertEquals("http://home.example/", opens(null));
        MainActivity browser = browser();
        browser.et_url.setText(" last.example:8080 ");
        browser.findViewById(R.id.btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Mode 2 opens the last visited page, the address typed above; the url extra in the final
        // line wins over any mode.
        settings(2, 1);
        assertEquals("http://last.example:8080", opens(null));
        assertEquals("http://h.example/", opens(new Intent().putExtra("url", "http://h.example/")));
    }

    @Test
    public void finishedPagesAreHistoryOnlyWhileSavingIsOnAndBookmarkKeepsThePage() {
        settings(0, 1);
        MainActivity browser = browser();
        visit(browser, "http://a.example/");
        // The test expects saving to be checked when each page finishes, so turning it off between
        // loads keeps a but not b, while the bookmark takes the current page, b.
        settings(0, 0);
        visit(browser, "http://b.example/");
        browser.findViewById(R.id.btn_bookmark).performClick();
        assertEquals(1, helper.getHistory().size());
        assertEquals("http://a.example/", helper.getHistory().get(0).getUrl());
        assertEquals("http://b.example/", helper.getBookmarks().get(0).getUrl());
    }
}
