package com.zalnovo.downloaddr;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.zalnovo.downloaddr.model.MyConstant;
import com.zalnovo.downloaddr.model.TaskItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final byte[] video = new byte[100_000];
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;

    /** Serves the video whole, or at /slow.mp4 its first bytes and then nothing until released. */
    @Before
    public void serveVideo() throws Exception {
        MainActivity.listAsync.clear();
        new Random(1).nextBytes(video);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            boolean slow = exchange.getRequestURI().getPath().equals("/slow.mp4");
            exchange.getResponseBody().write(video, 0, slow ? 1000 : video.length);
            exchange.getResponseBody().flush();
            try {
                release.await(slow ? 10 : 0, SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private TaskItem downloadFromPageWith(String path) {
        MainActivity browser = Robolectric.setupActivity(MainActivity.class);
        shadowOf(browser.web_view).getWebViewClient().onLoadResource(browser.web_view,
                "http://127.0.0.1:" + server.getAddress().getPort() + path);
        browser.findViewById(R.id.btn_download).performClick();
        return MainActivity.listAsync.get(0);
    }

    private File[] saved() {
        return new File(app.getExternalFilesDir(null), MyConstant.APP_DIR).listFiles();
    }

    @Test
    public void videoOnThePageIsSavedWholeAndPlaysFromTheDownloadsScreen() throws Exception {
        TaskItem download = downloadFromPageWith("/video.mp4");
        assertTrue(download.getAsync().get(10, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        File file = saved()[0];
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        Notification done = shadowOf(notifications).getNotification(download.getId());
        assertEquals(app.getString(R.string.download_done), done.extras.getString(Notification.EXTRA_TITLE));
        assertNull(done.actions);

        DownloadActivity downloads = Robolectric.setupActivity(DownloadActivity.class);
        ListView list = downloads.findViewById(R.id.lv_downloads);
        assertEquals(file.getName(), list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(file.getPath(), shadowOf(downloads.video_view).getVideoPath());
    }

    @Test
    public void cancelInTheNotificationStopsTheTaskAndDeletesFileAndNotification() throws Exception {
        TaskItem download = downloadFromPageWith("/slow.mp4");
        for (int i = 0; i < 200 && (saved().length == 0 || saved()[0].length() == 0); i++) {
            Thread.sleep(50);
        }
        File partial = saved()[0];
        shadowOf(notifications).getNotification(download.getId()).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.getAsync().isCancelled());
        assertTrue(MainActivity.listAsync.isEmpty());
        assertFalse(partial.exists());
        assertNull(shadowOf(notifications).getNotification(download.getId()));
    }

    @Test
    public void pageWithoutVideoSaysSoAndAsksToNotify() {
        MainActivity browser = Robolectric.setupActivity(MainActivity.class);
        browser.findViewById(R.id.btn_download).performClick();
        assertEquals(app.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.listAsync.isEmpty());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void dailyMotionMetadataGivesItsFirstMp4Address() {
        String metadata = "{\"qualities\":{\"auto\":[{\"type\":\"application\\/x-mpegURL\",\"url\":\"https:\\/\\/x.example\\/a.m3u8\"}],"
                + "\"380\":[{\"type\":\"video\\/mp4\",\"url\":\"https:\\/\\/x.example\\/380.mp4\"}],"
                + "\"720\":[{\"type\":\"video\\/mp4\",\"url\":\"https:\\/\\/x.example\\/720.mp4\"}]}}";
        assertEquals("https://x.example/380.mp4", MainActivity.dailyMotionMp4(metadata));
    }
}
