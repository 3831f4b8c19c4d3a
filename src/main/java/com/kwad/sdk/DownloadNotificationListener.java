/*
 * Receives notification work for download tasks. DownloadController calls prefetchAppIcon when a
 * task is added, onDownloadProgress or onDownloadComplete as bytes arrive, and updateNotification
 * when the pause button flips.
 */
package com.kwad.sdk;

import java.io.File;

/** Shows the download tasks' states as notifications. */
public interface DownloadNotificationListener {
    void cancelNotification(int notificationId);

    void onDownloadComplete(DownloadTask downloadTask);

    void onDownloadInstalled(File file);

    void onDownloadProgress(DownloadTask downloadTask);

    void onDownloadStart(String packageName);

    void prefetchAppIcon(DownloadTask downloadTask);

    void updateNotification(DownloadTask downloadTask, boolean immediate);
}
