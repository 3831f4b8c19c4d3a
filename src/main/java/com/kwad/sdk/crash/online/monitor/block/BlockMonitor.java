package com.kwad.sdk.crash.online.monitor.block;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;

/**
 * Watches the main looper: a message whose handling takes longer than the config's threshold (ms) is a block,
 * logged up to the config's maximum count.
 */
public final class BlockMonitor {
    private static volatile int blockCount;

    private BlockMonitor() {
    }

    public static void start(final MonitorConfig config) {
        if (config == null || config.threshold <= 0) {
            return;
        }
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long start;

            @Override
            public void println(String x) {
                if (x.startsWith(">")) {
                    start = SystemClock.uptimeMillis();
                } else if (start > 0) {
                    long cost = SystemClock.uptimeMillis() - start;
                    start = 0;
                    if (cost >= config.threshold && (config.maxBlockCount <= 0 || blockCount < config.maxBlockCount)) {
                        blockCount++;
                        Logger.w("BlockMonitor", cost + " ms: " + x);
                    }
                }
            }
        });
    }
}
