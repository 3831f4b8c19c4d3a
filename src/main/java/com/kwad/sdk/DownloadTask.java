/*
 * Holds one download's id, target path, tag, byte counts, and pause and notification flags.
 * Constructing a task registers it with the DownloadController singleton, which then writes the
 * package-private byte counts and pause flag as progress arrives and as the notification button is
 * pressed.
 */
package com.kwad.sdk;

import java.io.Serializable;

/** A file download of the SDK's download framework and its notification state. */
public class DownloadTask {
    public boolean downloadEnablePause;
    private final int id;
    private final String targetFilePath;
    private final Object tag;
    long soFarBytes;
    long totalBytes;
    boolean paused;
    private boolean notificationRemoved;

    /** A task the download controller knows by its id. */
    public DownloadTask(int id, String targetFilePath, Object tag) {
        this.id = id;
        this.targetFilePath = targetFilePath;
        this.tag = tag;
        // Runs last, after the final fields are set, because addTask reads getId and passes the
        // task on to prefetch its app icon.
        DownloadController.getInstance().addTask(this);
    }

    public int getId() {
        return id;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public Object getTag() {
        return tag;
    }

    public long getSmallFileSoFarBytes() {
        return soFarBytes;
    }

    public long getSmallFileTotalBytes() {
        return totalBytes;
    }

    public boolean isCompleted() {
        // A total of 0 counts as unknown, so 0 of 0 bytes is not complete, while 500 of 500 is.
        return totalBytes > 0 && soFarBytes >= totalBytes;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isNotificationRemoved() {
        return notificationRemoved;
    }

    public void setNotificationRemoved(boolean notificationRemoved) {
        this.notificationRemoved = notificationRemoved;
    }

    /** What the download service is asked to fetch. */
    public static class DownloadRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public String downloadUrl;
        public String destinationFileName;
    }
}
