/*
 * Keeps a registry of ConfigItem objects grouped by their key and drives them in bulk. register
 * files each item under its key; applyJson hands a JSON object to every item whose key the object
 * contains; saveAll has each registered item write into one SharedPreferences editor that is then
 * committed; loadAll and loadItem have items read back from the same preferences. The preferences
 * instance is created lazily and cached in a static field shared by all these paths. Items must be
 * registered before applyJson, saveAll or loadAll can reach them.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.PreferenceUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * 配置管理类。
 */
public final class ConfigManager {
    /**
     * Stays null until the first save or load asks getPreferences for it.
     */
    private static SharedPreferences preferences = null;

    /**
     * 存放Key为配置项Key，Value为对应集合的Map。
     */
    public static final Map<String, Set<ConfigItem>> listeners =
            new ConcurrentHashMap<>();

    /**
     * 将配置项注册进Manager，并与对应的Key绑定。
     * Manager将通过Key回调对应的监听器。
     *
     * @param item 配置项。
     */
    public static <T> void register(@NonNull final ConfigItem<T> item) {
        // An item with a null or empty key is dropped, so it never receives applyJson, saveAll or
        // loadAll calls, though loadItem can still read it directly.
        String key = item.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<ConfigItem> set = getListeners(key);
        if (set == null) {
            // A CopyOnWriteArraySet keeps one copy when the same item is registered twice, and
            // lets the bulk loops iterate while other threads register.
            set = new CopyOnWriteArraySet<>();
            listeners.put(key, set);
        }
        set.add(item);
    }


    /**
     * 将内存中的配置同步到本地文件。
     *
     * @param context Context。
     * @return 是否同步成功。
     */
    @WorkerThread
    public static synchronized boolean saveAll(Context context) {
        // All items write into a single editor and commit runs once, synchronously. The result is
        // false when commit fails or no preferences could be obtained.
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            final SharedPreferences.Editor editor = preferences.edit();
            writeAll(editor);
            return editor.commit();
        }
        return false;
    }

    /**
     * 将本地文件中的配置同步到内存。
     *
     * @param context Context。
     */
    @WorkerThread
    public static synchronized void loadAll(Context context) {
        final SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            // When no preferences are available the in-memory values are left unchanged.
            readAll(preferences);
        }
    }

    @Nullable
    private static Set<ConfigItem> getListeners(String key) {
        Set<ConfigItem> list = null;
        if (!TextUtils.isEmpty(key)) {
            list = listeners.get(key);
        }
        return list;
    }

    /**
     * 读取Json数据并回调相应的监听器。
     *
     * @param jsonObject 配置数据。
     */
    public static void applyJson(JSONObject jsonObject) {
        // 如果数据无效，则忽略。
        if (jsonObject == null) {
            return;
        }
        // Only the key decides whether a set is visited, and each item then receives the whole
        // object, not just its own value. Items whose key is absent keep their current state.
        // Exceptions from apply are not caught here.
        for (String key : listeners.keySet()) {
            Set<ConfigItem> set = listeners.get(key);
            if (set != null && !set.isEmpty() && jsonObject.has(key)) {
                for (ConfigItem item : set) {
                    if (item != null) {
                        item.apply(jsonObject);
                    }
                }
            }
        }
    }

    private static SharedPreferences getPreferences() {
        // Only a non-null result is cached, so a null result is fetched again on the next call.
        if (preferences == null) {
            preferences = PreferenceUtils.getSharedPreferences(StringDecoder.decode(""));
        }
        return preferences;
    }

    private static void writeAll(SharedPreferences.Editor editor) {
        if (editor != null) {
            for (String key : listeners.keySet()) {
                Set<ConfigItem> set = listeners.get(key);
                if (set != null && !set.isEmpty()) {
                    for (ConfigItem item : set) {
                        if (item != null) {
                            item.writeTo(editor);
                        }
                    }
                }
            }
        }
    }

    private static void readAll(SharedPreferences preferences) {
        if (preferences != null) {
            for (String key : listeners.keySet()) {
                Set<ConfigItem> set = listeners.get(key);
                if (set != null && !set.isEmpty()) {
                    for (ConfigItem item : set) {
                        if (item != null) {
                            // Each item's read is wrapped on its own, so a bad stored value is
                            // logged and the remaining items still load.
                            try {
                                item.readFrom(preferences);
                            } catch (Exception e) {
                                Logger.printStackTraceOnly(e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads one item whether or not it is registered, using the same cached preferences, and logs
     * failures instead of throwing.
     */
    public static void loadItem(Context context, ConfigItem<?> configItem) {
        if (configItem != null) {
            final SharedPreferences preferences = getPreferences();
            if (preferences != null) {
                try {
                    configItem.readFrom(preferences);
                } catch (Exception exception) {
                    Logger.printStackTraceOnly(exception);
                }
            }
        }
    }
}
