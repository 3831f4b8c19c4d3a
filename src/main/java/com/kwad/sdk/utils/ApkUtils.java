package com.kwad.sdk.utils;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.kwad.sdk.service.ServiceProvider;

import java.io.File;

/** Installs downloaded APKs and launches installed apps. */
public final class ApkUtils {
    private ApkUtils() {
    }

    public interface ApkCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /** The installer's intent; the APK goes to it as a content URI of the app's file provider, as a file URI is refused. */
    static Intent getInstallIntent(Context context, File apk) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Opens the system installer on the APK; the callback hears whether it could be opened. */
    public static void installApk(String path, ApkCallback callback) {
        try {
            File apk = new File(path);
            if (!apk.isFile()) {
                throw new IllegalStateException("no apk at " + path);
            }
            Context context = ServiceProvider.getContext();
            context.startActivity(getInstallIntent(context, apk));
            callback.onSuccess();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Opens the app of the package; false when it is not installed or has no launcher activity. */
    public static boolean launchApp(Context context, String packageName) {
        Intent intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
