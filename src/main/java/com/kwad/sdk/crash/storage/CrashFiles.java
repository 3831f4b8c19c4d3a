/*
 * Resolves the crash storage directories. init stores the app context and an optional custom path.
 * getBaseDir uses that custom path, or a subdirectory of the app data directory, and creates it.
 * The dump, log and temp getters name subdirectories under the base without creating them. init
 * must run before getBaseDir when no custom path is given, because getDataDir reads the stored
 * context.
 */
package com.kwad.sdk.crash.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.arrive.walkon.StringDecoder;

import java.io.File;

public final class CrashFiles {

    private static Context appContext;

    private static String customDir;

    /**
     * Returns true when the path already exists or was created. exists() is also true for a plain
     * file.
     */
    public static boolean ensureDirectory(File file) {
        if (file == null) {
            return false;
        }

        if (!file.exists() && !file.mkdirs()) {
            return false;
        }

        return true;
    }

    public static File getBaseDir() {
        File baseDir;
        if (!TextUtils.isEmpty(customDir)) {
            baseDir = new File(customDir);
        } else {
            baseDir = new File(getDataDir(appContext), StringDecoder.decode(""));
        }
        // mkdir creates only the last path level and its result is ignored, so the returned File
        // may not exist.
        if (!baseDir.exists()) {
            baseDir.mkdir();
        }
        return baseDir;
    }

    /**
     * The directory is not created here; callers go through ensureDirectory before writing.
     */
    public static File getDumpDir() {
        return new File(getBaseDir(), StringDecoder.decode(""));
    }

    public static File getLogDir() {
        return new File(getBaseDir(), StringDecoder.decode(""));
    }

    public static File getTempDir() {
        return new File(getBaseDir(), StringDecoder.decode(""));
    }

    private static File getDataDir(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;

        // On API 29 and above this uses the app's external files directory, with no fallback path.
        if (sdkInt >= 29) {
            return new File(context.getExternalFilesDir(null).getAbsolutePath());
        }

        File dataDir = null;

        // Context.getDataDir exists only from API 24. Older builds join the system data directory
        // and the package name.
        if (sdkInt >= 24) {
            dataDir = context.getDataDir();
        }

        if (dataDir == null) {
            dataDir = new File(Environment.getDataDirectory().getPath() + StringDecoder.decode("") + context.getPackageName());
            if (!dataDir.exists()) {
                // Tries a second path prefix and returns it without checking that it exists.
                dataDir = new File(StringDecoder.decode("") + context.getPackageName());
            }
        }

        return dataDir;
    }

    public static void init(@NonNull Context context, @Nullable String dir) {
        appContext = context;
        customDir = dir;
    }

}
