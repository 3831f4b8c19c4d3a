package com.kwad.sdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.net.Uri;

import java.io.File;

/** The pending intents of the download notifications. */
public final class PendingIntentUtils {
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private PendingIntentUtils() {
    }

    public static PendingIntent getBroadcastIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, FLAGS);
    }

    /** Installs the APK; first asks for the install permission when the download wants it and the app lacks it. */
    public static PendingIntent getInstallIntent(Context context, File apk, int requestCode, boolean requestInstallPermission) {
        Intent intent = ApkUtils.getInstallIntent(context, apk);
        if (requestInstallPermission && Build.VERSION.SDK_INT >= 26
                && !context.getPackageManager().canRequestPackageInstalls()) {
            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

    /** Opens the installed app; null when it has no launcher activity. */
    public static PendingIntent getLaunchIntent(Context context, String packageName, int requestCode) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent == null ? null : PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }
}
