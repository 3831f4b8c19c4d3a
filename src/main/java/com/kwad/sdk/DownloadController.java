package com.kwad.sdk;

import android.content.Context;
import android.util.SparseArray;

import com.kwad.sdk.core.download.notification.NotificationHelper;
import com.kwad.sdk.service.ServiceProvider;

/** Knows the SDK's download tasks by id and tells their progress, pauses and ends to the notifications. */
public final class DownloadController {
    private static final DownloadController INSTANCE = new DownloadController();
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    private final DownloadNotificationListener notifications = new NotificationHelper();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ServiceProvider.getAppContext();
    }

    synchronized void addTask(DownloadTask task) {
        tasks.put(task.getId(), task);
        notifications.prefetchAppIcon(task);
    }

    public synchronized DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    /** The download framework's progress of a task: a progress notification, or the completed one at the end. */
    public void onProgress(DownloadTask task, long soFarBytes, long totalBytes) {
        task.soFarBytes = soFarBytes;
        task.totalBytes = totalBytes;
        if (task.isCompleted()) {
            notifications.onDownloadComplete(task);
        } else {
            notifications.onDownloadProgress(task);
        }
    }

    /** The notification's control button: pauses a running task, resumes a paused one. */
    public void handleNotificationAction(int id) {
        DownloadTask task = getTask(id);
        if (task != null) {
            task.paused = !task.paused;
            notifications.updateNotification(task, true);
        }
    }
}
