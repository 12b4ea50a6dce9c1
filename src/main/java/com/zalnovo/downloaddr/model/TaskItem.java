/*
 * Pairs a DownloadAsync task with an integer id, so that the task can later be found by that id
 * and cancelled, as NotificationReceiver does.
 */
package com.zalnovo.downloaddr.model;

import com.zalnovo.downloaddr.service.DownloadAsync;

public class TaskItem {
    private DownloadAsync async;
    private int id;

    public TaskItem(DownloadAsync async, int id) {
        this.async = async;
        this.id = id;
    }

    public DownloadAsync getAsync() {
        return async;
    }

    public void setAsync(DownloadAsync async) {
        this.async = async;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
