package com.zalnovo.downloaddr.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zalnovo.downloaddr.R;
import com.zalnovo.downloaddr.model.MyConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves one video into MyConstant.APP_DIR under getExternalFilesDir(null), with a progress
 * notification whose Cancel action sends NotificationReceiver the extras "id" and "pathVideo".
 * When the download ends the notification says so, without the action.
 */
public class DownloadAsync extends AsyncTask<Void, Integer, Boolean> {
    private static final String CHANNEL = "downloads";

    private final Context context;
    private final String videoUrl;
    private final int id;
    private final File file;
    private final NotificationManager notificationManager;
    private Notification.Builder progress;

    public DownloadAsync(Context context, String videoUrl, int id) {
        this.context = context;
        this.videoUrl = videoUrl;
        this.id = id;
        File dir = new File(context.getExternalFilesDir(null), MyConstant.APP_DIR);
        dir.mkdirs();
        file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
    }

    private Notification.Builder builder(int title) {
        return new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(title))
                .setContentText(file.getName());
    }

    @Override
    protected void onPreExecute() {
        Intent cancel = new Intent(context, NotificationReceiver.class)
                .putExtra("id", id)
                .putExtra("pathVideo", file.getPath());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, cancel,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        progress = builder(R.string.downloading)
                .setOngoing(true)
                .setProgress(100, 0, true)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.cancel), pendingIntent);
        notificationManager.notify(id, progress.build());
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(videoUrl).openConnection();
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (length > 0 && done * 100 / length > percent) {
                        percent = (int) (done * 100 / length);
                        publishProgress(percent);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // A progress update may still be queued when NotificationReceiver cancels the task.
        if (!isCancelled()) {
            notificationManager.notify(id, progress.setProgress(100, values[0], false).build());
        }
    }

    @Override
    protected void onPostExecute(Boolean done) {
        notificationManager.notify(id, builder(done ? R.string.download_done : R.string.download_failed).build());
    }
}
