package com.zalnovo.downloaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalnovo.downloaddr.service.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;

import appsserver.AppsServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private HttpServer server;

    @Before
    public void pauseBackground() {
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopServer() {
        // Runs after each test, even a failing one; both tests assign server before this can run.
        stopServing(server);
    }

    /** Serves the folder as apps.example, through the JVM's proxy settings. */
    static HttpServer serveAppsExample(Path folder) throws Exception {
        // Port 0 lets the system pick a free port, which the proxy port property then names.
        HttpServer server = AppsServer.start(0, folder);
        // Sends this JVM's plain http connections to the server, which answers by path alone, so
        // any host name works.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static void stopServing(HttpServer server) {
        // Clearing these restores direct connections for later code in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    static String appName(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.allappsname)).getText().toString();
    }

    private ViewGroup startAndLoad() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return start.rv_apps;
    }

    @Test
    public void badJsonOrNoServerLeavesTheListEmptyAndStartStillWorks() throws Exception {
        Path folder = Files.createTempDirectory("apps");
        // Cut-off JSON, which is expected to leave the list empty rather than break the screen.
        Files.writeString(folder.resolve("apps.json"), "[{\"appname\": \"Broken\"");
        server = serveAppsExample(folder);
        assertEquals(0, startAndLoad().getChildCount());

        // With the server down but the proxy still set, the request cannot connect; the list stays
        // empty and Start still opens LaunchActivity.
        server.stop(0);
        ViewGroup list = startAndLoad();
        assertEquals(0, list.getChildCount());
        // The list was inflated with the activity as its context, so this cast gets the screen
        // back.
        StartActivity start = (StartActivity) list.getContext();
        start.findViewById(R.id.btn_start).performClick();
        assertEquals(LaunchActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceCallEndsEveryLineAndGivesNullForAnErrorStatus() throws Exception {
        Path folder = Files.createTempDirectory("apps");
        Files.writeString(folder.resolve("a.txt"), "one\ntwo");
        server = serveAppsExample(folder);
        // Every line read gets a newline appended, so a body with no final newline comes back with
        // one.
        assertEquals("one\ntwo\n", new HttpHandler().makeServiceCall("http://apps.example/a.txt"));
        // A 404 for a path with no file must give null.
        assertNull(new HttpHandler().makeServiceCall("http://apps.example/missing"));
    }
}
