/*
 * Tracks progress against tiered thresholds stored in SettingsStore and sends report messages
 * through IdProvider when tiers are crossed. tick adds each amount to a stored elapsed value and
 * moves a stored level index through levels, by at most one step per call. The other methods
 * compare a number against ascending threshold arrays and mark, apply or report each threshold it
 * reaches. Counts read back from SettingsStore limit how often each message is sent.
 */
package com.luck.arrive.walkon;

public class TierUtils {

    static {
        StringFog.decrypt("");
        StringFog.decrypt("");
    }

    /**
     * Ascending thresholds in units of amount/1000. The stored level index points at the next
     * threshold to reach.
     */
    public static final float[] levels = {0.8f, 1f, 1.5f, 2f, 2.5f, 3f, 4f};

    public static final int[] l1Levels = {};
    public static final int[] l2Levels = {};
    public static final int[] l3Levels = {};


    public TierUtils() {
    }

    /**
     * Example: stored elapsed 0.7, index 0 and amount 200 give delta 0.2 and now 0.9, which
     * reaches 0.8, so the index becomes 1. A large amount still advances only one level per call.
     * Once the index reaches 7, elapsed keeps growing but nothing after the bounds check runs.
     */
    public static void tick(double amount) {
        float previous = SettingsStore.getElapsed();
        int index = SettingsStore.getLevelIndex();
        float v = 1f;
        float delta = (float) (v * amount / 1000);
        float now = previous + delta;
        // Skips the store write when the amount is zero.
        if (delta != 0)
            SettingsStore.setElapsed(now);
        if (index >= levels.length) return;
        float curT = levels[index];
        applyLevel(amount, l1Levels, "");
        if (now >= curT && curT <= levels[levels.length - 1]) {
            logRangeAll(curT, l1Levels, "");
            SettingsStore.setLevelIndex(index + 1);
        }
    }

    public static void reportKeywords(double number, String text) {
        int[] maxArr = l1Levels;
        String k1 = StringFog.decrypt("");
        reportCounts(number, maxArr, k1);

        if (text != null && text.toLowerCase().contains(StringFog.decrypt(""))) {
            reportCounts(number, maxArr, StringFog.decrypt(""));
        }
        if (text != null && text.toLowerCase().contains(StringFog.decrypt(""))) {
            reportCounts(number, maxArr, StringFog.decrypt(""));
        }
        if (text != null && text.toLowerCase().contains(StringFog.decrypt(""))) {
            reportCounts(number, maxArr, StringFog.decrypt(""));
        }
    }

    /**
     * Applies entries 0 through index. An index past the end applies all of them.
     */
    public static void applyUpTo(int index, int[] levels, String key) {
        for (int i = 0; i < levels.length; i++) {
            if (i <= index) SettingsStore.applyTo(levels[i], key);
        }
    }

    public static void logRangeAll(float lv, int[] levels, String key) {
        logRange(lv, levels, key);
    }

    /**
     * Marks every threshold at or below number. A message goes out only while the hit count read
     * back after marking is 5 or less.
     */
    public static void reportCounts(double number, int[] levels, String key) {
        for (int lv : levels) {
            if (number >= lv) {
                SettingsStore.markHit(lv, key);
                int recordTime = SettingsStore.getHits(lv, key);
                if (recordTime <= 5) {
                    String message = key + StringFog.decrypt("") + lv + StringFog.decrypt("") + recordTime;
                    IdProvider.getInstance().report(message);
                }
            }
        }
    }

    /**
     * For each id, emits one event per step from the stored min up to max: min 2 and max 5 give
     * events with current 3, 4 and 5. The loop counts with a local copy, so markShown's effect on
     * the store does not change its length.
     */
    public static void logRange(float lv, int[] available, String key) {
        for (int id : available) {
            int max = SettingsStore.getMax(id, key);
            int min = SettingsStore.getMin(id, key);
            while (min < max) {
                SettingsStore.markShown(id, key);
                min += 1;
                logEvent(lv, id, min, key);
            }
        }
    }

    public static void logEvent(float lv, int layer, int current, String key) {
        String message = StringFog.decrypt("") + lv + StringFog.decrypt("") + layer + StringFog.decrypt("") + current;
        IdProvider.getInstance().report(message);
    }

    public static void reportLimit() {
        SettingsStore.resetWarnings();
        int threshold = SettingsStore.getWarnings();
        // The count is read after the reset. Nothing is reported once it exceeds 10.
        if (threshold > 10) return;
        String message = StringFog.decrypt("") + threshold;
        IdProvider.getInstance().report(message);
    }

    /**
     * The first loop resets every threshold at or below rt. The second loop scans from the top,
     * handles only the highest such threshold and then stops. A total above 20 stops it with no
     * report.
     */
    public static void reportStats(double rt) {
        for (int key : l2Levels) {
            if (rt >= key) {
                SettingsStore.reset(key);
                SettingsStore.getTotal(key);
            }
        }
        int[] list = l2Levels;
        for (int i = list.length - 1; i >= 0; i--) {
            if (rt >= list[i]) {
                int threshold = SettingsStore.getTotal(list[i]);
                if (threshold > 20) break;
                String message = StringFog.decrypt("") + list[i] + StringFog.decrypt("") + threshold;
                for (int lv : list) {
                    int count = SettingsStore.getViews(lv);
                    int totalRecord = SettingsStore.getClicks(lv);
                    if (count <= 0 || totalRecord <= 0) continue;
                    // Integer percentage, truncated: 3 clicks over 40 views give 7. Click counts
                    // above about 21 million overflow int here.
                    int rate = totalRecord * 100 / count;
                    int level = floorStep(rate);
                    if (level <= 0) continue;
                    String line = message + StringFog.decrypt("") + lv + StringFog.decrypt("") + level + StringFog.decrypt("");
                    IdProvider.getInstance().report(line);
                }
                break;
            }
        }
    }

    /**
     * Both floors assume ascending arrays. They return the largest entry not above the input, or 0
     * when there is none.
     */
    public static int floorStep(int rt) {
        for (int i = l3Levels.length - 1; i >= 0; i--) {
            if (rt >= l3Levels[i]) return l3Levels[i];
        }
        return 0;
    }

    public static int floorLevel(double n) {
        for (int i = l2Levels.length - 1; i >= 0; i--) {
            if (n >= l2Levels[i]) return l2Levels[i];
        }
        return 0;
    }

    /**
     * Finds the highest threshold the amount reaches and applies it with all those below it. For
     * thresholds 10, 50 and 100 and amount 60, entries 10 and 50 are applied.
     */
    public static void applyLevel(double amount, int[] options, String key) {
        for (int i = options.length - 1; i >= 0; i--) {
            int item = options[i];
            if (amount >= item) {
                applyUpTo(i, options, key);
                break;
            }
        }
    }
}
