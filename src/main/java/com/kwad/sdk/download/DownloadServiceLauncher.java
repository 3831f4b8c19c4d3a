/*
 * Sends commands to DownloadService by starting it with an Intent. Each Intent carries an integer
 * code chosen by the method: 1 with a transpond type and DownloadRequest, 2 with a URL, and 4 with
 * a URL and a target path. Every call is fire-and-forget, and any failure to start the service is
 * caught, so callers get no signal.
 */
package com.kwad.sdk.download;

import android.content.Context;
import android.content.Intent;

import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.kwad.sdk.core.log.Logger;
import com.luck.arrive.walkon.StringDecoder;

public final class DownloadServiceLauncher {

    public static void startDownload(Context context, String transpondType, DownloadTask.DownloadRequest downloadRequest) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(StringDecoder.decode(""), 1);
            intent.putExtra(StringDecoder.decode(""), transpondType);
            intent.putExtra(StringDecoder.decode(""), downloadRequest);
            context.startService(intent);
        } catch (Exception e) {
            // A failed startService, such as a background-start restriction throwing
            // IllegalStateException, only prints the stack trace.
            e.printStackTrace();
        }
    }

    public static void pauseDownload(Context context, String url) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(StringDecoder.decode(""), 2);
            intent.putExtra(StringDecoder.decode(""), url);
            context.startService(intent);
        } catch (Exception e) {
            // Unlike startDownload, this discards the exception without printing it.
            return;
        }
    }

    public static void requestInstall(Context context, String url, String targetPath) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(StringDecoder.decode(""), 4);
            intent.putExtra(StringDecoder.decode(""), url);
            // The URL and the target path travel in separate extras of the same Intent.
            intent.putExtra(StringDecoder.decode(""), targetPath);
            context.startService(intent);
        } catch (Exception e) {
            return;
        }
    }
}
