/*
 * Starts the block monitor once, away from the caller's thread. initMonitor queues a task on
 * TaskExecutor, and that task parses the config JSON with parseConfig and passes the resulting
 * MonitorConfig to BlockMonitor.start. parseConfig falls back to a default config with sampleRate
 * 5 when the JSON is empty or fails to parse.
 */
package com.kwad.sdk.crash.online.monitor;

import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.crash.online.monitor.config.MonitorSettings;
import com.kwad.sdk.crash.online.monitor.block.BlockMonitor;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.TaskExecutor;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MonitorInit {

    /**
     * Volatile, so a value written by one executor task is seen by later tasks. It is set only
     * after BlockMonitor.start returns, so if start throws, the flag stays false and a later call
     * tries again.
     */
    private static volatile boolean hasInit = false;

    /**
     * Sets only sampleRate. Every other field keeps its MonitorConfig default, which means flags 0
     * and empty lists.
     */
    private static MonitorSettings createDefaultConfig() {
        MonitorSettings settings = new MonitorSettings();
        settings.config = new MonitorConfig();
        settings.config.sampleRate = 5;
        return settings;
    }

    public static void initMonitor(final String configJson) {
        TaskExecutor.execute(new Task() {
            @Override
            public final void doTask() {
                // The check runs on the worker thread, not at call time. Repeated calls each queue
                // a task, and the later tasks return here.
                if (hasInit) {
                    return;
                }

                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + configJson);
                MonitorSettings settings = parseConfig(configJson);
                Logger.debug(StringDecoder.decode(""), settings.toJson().toString());
                BlockMonitor.start(settings.config);

                hasInit = true;
            }

        });
    }

    /**
     * Any exception from JSON parsing or from parseJson is logged and replaced by the default
     * config, never thrown to the caller.
     */
    public static MonitorSettings parseConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return createDefaultConfig();
        } else {
            try {
                JSONObject object = new JSONObject(configJson);
                MonitorSettings settings = new MonitorSettings();
                settings.parseJson(object);
                return settings;
            } catch (Exception e) {
                Logger.warnWithCause(StringDecoder.decode(""), e);
                return createDefaultConfig();
            }
        }
    }

}
