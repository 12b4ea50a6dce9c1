/*
 * Handles a broadcast that carries a notification id and a file path. It finds the task with that
 * id in MainActivity.listAsync, cancels it, removes it from the list, deletes the file at
 * pathVideo and dismisses the notification.
 */
package com.zalnovo.downloaddr.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnovo.downloaddr.MainActivity;
import com.zalnovo.downloaddr.util.FileUtils;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = intent.getExtras().getInt("id");
        String pathVideo = intent.getExtras().getString("pathVideo");
        for (int i = 0; i < MainActivity.listAsync.size(); i++) {
            if (MainActivity.listAsync.get(i).getId() == notificationId) {
                MainActivity.listAsync.get(i).getAsync().cancel(true);
                MainActivity.listAsync.remove(i);
                FileUtils.deleteFile(pathVideo);
                notificationManager.cancel(notificationId);
                // Stops at the first match, so no index shifts after the removal; when no id
                // matches, nothing is cancelled, deleted or dismissed.
                break;
            }

        }
    }


}
