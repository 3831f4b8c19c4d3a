package com.luck.arrive.walkon;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Ends the background processes of the given apps (the system allows it through KILL_BACKGROUND_PROCESSES). */
public final class ProcessCleaner {
    private ProcessCleaner() {
    }

    public static void clean(Context context, List<String> packageNames) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String packageName : packageNames) {
            manager.killBackgroundProcesses(packageName);
        }
    }
}
