package com.luck.arrive.walkon;

/** The quiz pages last fetched, as JSON, so the quiz can start from cache. */
public final class QuestionCache {
    private QuestionCache() {
    }

    private static android.content.SharedPreferences prefs() {
        return SettingItem.Companion.getPreferences();
    }

    public static String getJson() {
        return prefs().getString("QuestionCache.json", "");
    }

    public static void setJson(String json) {
        prefs().edit().putString("QuestionCache.json", json).apply();
    }

    public static void setLastPageJson(String json) {
        prefs().edit().putString("QuestionCache.lastPageJson", json).apply();
    }

    /** The last page kept: empty when the quiz is not on its last page. */
    public static String currentKey() {
        return prefs().getString("QuestionCache.lastPageJson", "");
    }
}
