/*
 * Initializes this ad channel. It checks the context and pid, stores them in the static TaConfig
 * fields and initializes DeviceInfo2 with the application context. On a throttled schedule it also
 * deletes files in two cache locations before returning a new TaPidLoaderCreator. The time of the
 * last cleanup is kept in TaPrefs, so the 12-hour limit carries across app launches.
 */
package com.milavia.ad.sdk.channel;

import android.content.Context;
import android.os.Environment;

import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.internal.api.Module;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.luck.arrive.walkon.DeviceInfo2;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.TaConfig;
import com.luck.arrive.walkon.TaPidLoaderCreator;
import com.luck.arrive.walkon.TaPrefs;

import java.io.File;

public class TAModule implements Module {

    @Override
    public PidLoaderCreator init(FunAdConfig config, String pid) {
        // Both checks throw instead of returning null, so a missing context or an empty pid stops
        // init. A null pid throws NullPointerException from isEmpty.
        if (config.appContext == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        if (pid.isEmpty()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        // Stores the application context rather than the caller's context, so the static field
        // does not hold on to a shorter-lived context such as an activity.
        TaConfig.appContext = config.appContext.getApplicationContext();
        TaConfig.pid = pid;
        DeviceInfo2.getInstance().init(config.appContext.getApplicationContext());

        // A missing timestamp reads as 0, so the first init always runs the cleanup. The limit is
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, which fits in an int.
        long start = TaPrefs.prefs.getLong(StringDecoder.decode(""), 0);
        long now = System.currentTimeMillis();
        // Clear cached files at most every 12 hours.
        if (now - start > 12 * 60 * 60 * 1000) {
            Context context = TaConfig.appContext;
            String storageState = "";
            // getExternalStorageState can throw NullPointerException here; the exception is
            // swallowed and storageState keeps its default.
            try {
                storageState = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
            }
            // Picks the cache root in this order: an app-specific directory on external storage
            // when the state matches and the directory exists or can be created, then getCacheDir,
            // then a path built from the package name.
            File cacheRoot = null;
            if (StringDecoder.decode("").equals(storageState)) {
                File baseDir = new File(new File(Environment.getExternalStorageDirectory(), StringDecoder.decode("")),
                        StringDecoder.decode(""));
                File appDir = new File(new File(baseDir, context.getPackageName()), StringDecoder.decode(""));
                if (appDir.exists() || appDir.mkdirs()) {
                    cacheRoot = appDir;
                }
            }
            if (cacheRoot == null) {
                cacheRoot = context.getCacheDir();
            }
            if (cacheRoot == null) {
                cacheRoot = new File(StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode(""));
            }
            File adCache = new File(cacheRoot, StringDecoder.decode(""));
            if (adCache.exists()) {
                if (adCache.isDirectory()) {
                    // Deletes only direct children. File.delete fails on a non-empty subdirectory,
                    // so nested content stays.
                    for (File file : adCache.listFiles()) {
                        file.delete();
                    }
                } else {
                    adCache.delete();
                }
            }
            File deviceCache = new File(DeviceInfo2.getInstance().cachePath);
            if (deviceCache.exists()) {
                if (deviceCache.isDirectory()) {
                    File[] files = deviceCache.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                } else {
                    deviceCache.delete();
                }
            }
            // The timestamp is written only after both cleanups and is saved asynchronously with
            // apply.
            TaPrefs.prefs.edit().putLong(StringDecoder.decode(""), now).apply();
        }
        return new TaPidLoaderCreator();
    }
}
