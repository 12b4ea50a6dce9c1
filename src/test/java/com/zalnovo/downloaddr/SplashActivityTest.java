/*
 * Robolectric tests of the launcher screen: its timed wait before opening the start screen,
 * leaving or recreating it during that wait, and the offline retry dialog. AsyncTask work goes to
 * a paused executor and runs only at runAll; the helper then idles the main looper so post-execute
 * code and any start follow, and reads the next started intent. The first test also serves a
 * sample folder as the apps server and checks that the start screen lists its apps.
 */
package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseBackground() {
        // Set before each test so every AsyncTask queues on this executor instead of running on
        // its own threads.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private Intent runWaitAndGetStarted(SplashActivity splash) {
        // Runs the queued wait on this thread; the timing check below relies on this call taking
        // the whole wait.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The app's start, as the README runs it: the launcher, then the start screen it opens. */
    @Test
    public void launcherWaitsThenOpensTheStartScreenWhichListsTheServersApps() throws Exception {
        HttpServer server = StartActivityTest.serveAppsExample(Paths.get("stubs/appsserver/sample"));
        // Resolves the manifest's launcher entry, which must name the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing opens before the background wait has run.
        assertNull(shadowOf(splash).getNextStartedActivity());

        long start = System.nanoTime();
        Intent next = runWaitAndGetStarted(splash);
        // At least two seconds, in nanoseconds, passed while the wait ran.
        assertTrue(System.nanoTime() - start >= 2_000_000_000L);
        assertTrue(splash.isFinishing());
        // Built from the intent the splash sent; its own app list request is queued on the paused
        // executor and runs at the next runAll.
        ViewGroup list = Robolectric.buildActivity(StartActivity.class, next).setup().get().rv_apps;
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped and the proxy properties cleared before the asserts, since the run above has
        // already filled the list.
        StartActivityTest.stopServing(server);
        assertEquals("Music Player", StartActivityTest.appName(list, 0));
        assertEquals("Photo Editor", StartActivityTest.appName(list, 1));
    }

    @Test
    public void leavingOrRotatingDuringTheWaitOpensNoExtraScreen() {
        ActivityController<SplashActivity> rotated = Robolectric.buildActivity(SplashActivity.class).setup();
        // Recreating makes a new instance; a start from the old one as well would appear as a
        // second intent in the record read below.
        rotated.recreate();
        assertNotNull(runWaitAndGetStarted(rotated.get()));
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());

        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the wait is expected to cancel the start entirely.
        left.onBackPressed();
        assertNull(runWaitAndGetStarted(left));
    }

    @Test
    public void offlineShowsRetryDialogThatGoesOnOnceOnline() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the screen shows the retry dialog on setup; the earlier info is
        // kept so it can be restored below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ok_rettry).performClick();
        // Still offline, so the dialog stays up and no start follows.
        assertTrue(dialog.isShowing());
        assertNull(runWaitAndGetStarted(splash));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.ok_rettry).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(StartActivity.class.getName(), runWaitAndGetStarted(splash).getComponent().getClassName());
    }

    @Test
    public void applicationMakesTheTrackerOnce() {
        MyApplicationTracker tracker = (MyApplicationTracker) app;
        // GoogleAnalytics.newTracker returns a new Tracker on every call, so getting the same
        // object twice shows the application makes it once and keeps it.
        assertSame(tracker.getDefaultTracker(), tracker.getDefaultTracker());
    }
}
