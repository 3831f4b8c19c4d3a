package com.luck.arrive.walkon;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Posts work to the main thread under a tag, so that everything posted under one tag can be cancelled together. */
public final class WidgetInit {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private WidgetInit() {
    }

    public static void postDelayed(Runnable task, String tag, long delayMillis) {
        HANDLER.postAtTime(task, tag, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancel(String tag) {
        HANDLER.removeCallbacksAndMessages(tag);
    }
}
