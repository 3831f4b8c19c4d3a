/*
 * Starts an asynchronous download of an offline package archive and reports its progress.
 * onPrepare runs synchronously before the download starts. Cancel and failure notices arrive later
 * through the download listener, and each failure is also sent to WebViewLoadReporter.
 */
package com.kwad.sdk.core.webview.offline.download;

import androidx.annotation.NonNull;

import com.kwad.framework.filedownloader.BaseDownloadTask;
import com.kwad.framework.filedownloader.FileDownloader;
import com.kwad.framework.filedownloader.FileDownloadListener;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.offline.util.WebViewLoadReporter;
import com.kwad.sdk.context.NetworkUtils;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.luck.arrive.walkon.StringDecoder;

public final class OfflinePackageDownloader {

    public interface DownloadCallback {
        void onCancel(AppPackageInfo appPackageInfo);

        void onFailed(AppPackageInfo appPackageInfo);

        void onPrepare(AppPackageInfo appPackageInfo);
    }

    public static void download(final AppPackageInfo appPackageInfo, @NonNull final DownloadCallback downloadCallback) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + appPackageInfo.packageUrl);
        downloadCallback.onPrepare(appPackageInfo);
        // The value stored through setFileSize is the start time. WebViewLoadReporter subtracts
        // getFileSize from the current time to compute each reported interval.
        appPackageInfo.setFileSize(System.currentTimeMillis());
        WebViewLoadReporter.reportLoadState(appPackageInfo, 1);
        FileDownloader.ap(NetworkUtils.getContext());
        FileDownloader.uv();
        FileDownloader.aS(appPackageInfo.packageUrl).e(appPackageInfo).aP(appPackageInfo.fileMd5).aW(true).a(new FileDownloadListener() {

            @Override
            public final void c(BaseDownloadTask downloadTask) {
                super.c(downloadTask);
                // A status of -3 calls onCancel with no failure report. Any other status calls
                // onFailed and appends the status value to the reported reason.
                if (downloadTask.tw() == -3) {
                    downloadCallback.onCancel(appPackageInfo);
                } else {
                    downloadCallback.onFailed(appPackageInfo);
                    WebViewLoadReporter.reportLoadFailure(appPackageInfo, 0, 1, StringDecoder.decode("") + downloadTask.tw());
                }
            }

            @Override
            public final void a(BaseDownloadTask downloadTask, Throwable th) {
                super.a(downloadTask, th);
                WebViewLoadReporter.reportLoadFailure(appPackageInfo, 0, 1, th.getMessage());
                // The package info passed on here is the task's tag, cast, rather than the
                // captured appPackageInfo.
                downloadCallback.onFailed((AppPackageInfo) downloadTask.getTag());
            }
        }).start();
    }
}
