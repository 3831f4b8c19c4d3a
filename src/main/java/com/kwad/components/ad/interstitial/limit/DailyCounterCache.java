/*
 * Keeps today's interstitial show and close counts in one JSON record held through SpHelper. Each
 * record call reads the stored JSON, parses it into a fresh instance, updates a counter and writes
 * the whole record back. Each getter reads and parses the same way without writing. Both counters
 * share lastShowTime as the day anchor, so whichever record call first sees a new day resets both
 * counters. Days are compared by formatting timestamps with the shared dateFormat.
 */
package com.kwad.components.ad.interstitial.limit;

import android.content.Context;
import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.base.JsonModel;
import com.kwad.sdk.utils.SpHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@KsJson
public class DailyCounterCache extends JsonModel {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

    /**
     * -1 marks no stored time; isSameDay treats any value at or below 0 as a different day, so
     * counting restarts.
     */
    public long lastShowTime = -1;
    public int showCount = 0;
    public int closeCount = 0;

    /**
     * Starts at 1 when nothing is stored. Otherwise it adds one on the same day, e.g. a stored 2
     * becomes 3. On a new day it sets showCount to 1, closeCount to 0 and moves lastShowTime to
     * now. lastShowTime only moves on a new day, so it keeps the first event of the day. A parse
     * failure is logged and nothing is saved.
     */
    public static void recordShow(Context context) {
        String jsonStr = SpHelper.getCounterCacheJson();

        DailyCounterCache counterCache = new DailyCounterCache();
        if (TextUtils.isEmpty(jsonStr)) {
            counterCache.showCount = 1;
            counterCache.lastShowTime = System.currentTimeMillis();
            SpHelper.saveCounterCache(context, counterCache.toJson().toString());
            return;
        }

        try {
            counterCache.parseJson(new JSONObject(jsonStr));

            if (isSameDay(counterCache.lastShowTime, System.currentTimeMillis())) {
                counterCache.showCount++;
            } else {
                counterCache.showCount = 1;
                counterCache.closeCount = 0;
                counterCache.lastShowTime = System.currentTimeMillis();
            }
            SpHelper.saveCounterCache(context, counterCache.toJson().toString());
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
    }

    public static void recordClose(Context context) {
        String jsonStr = SpHelper.getCounterCacheJson();

        DailyCounterCache counterCache = new DailyCounterCache();
        if (TextUtils.isEmpty(jsonStr)) {
            counterCache.closeCount = 1;
            counterCache.lastShowTime = System.currentTimeMillis();
            SpHelper.saveCounterCache(context, counterCache.toJson().toString());
            return;
        }

        try {
            counterCache.parseJson(new JSONObject(jsonStr));

            if (isSameDay(counterCache.lastShowTime, System.currentTimeMillis())) {
                counterCache.closeCount++;
            } else {
                // A close on a new day also zeros showCount, keeping both counts tied to the same
                // day.
                counterCache.closeCount = 1;
                counterCache.showCount = 0;
                counterCache.lastShowTime = System.currentTimeMillis();
            }
            SpHelper.saveCounterCache(context, counterCache.toJson().toString());
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
    }

    /**
     * Same day when both formatted strings are equal; non-positive times or a formatting error
     * give false.
     */
    private static boolean isSameDay(long lastFetchTime, long curFetchTime) {
        if (lastFetchTime <= 0 || curFetchTime <= 0) {
            return false;
        }

        try {
            String tfLastFetchTime = dateFormat.format(new Date(lastFetchTime));
            String tfCurFatchTime = dateFormat.format(new Date(curFetchTime));
            return tfLastFetchTime.equals(tfCurFatchTime);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
        return false;
    }

    public static int getShowCount() {
        String jsonStr = SpHelper.getCounterCacheJson();
        if (TextUtils.isEmpty(jsonStr)) {
            return 0;
        }

        DailyCounterCache counterCache = new DailyCounterCache();
        try {
            counterCache.parseJson(new JSONObject(jsonStr));
            // A record from an earlier day reads as 0 without being rewritten.
            return isSameDay(counterCache.lastShowTime, System.currentTimeMillis()) ? counterCache.showCount : 0;
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }

        return 0;
    }

    public static int getCloseCount() {
        String jsonStr = SpHelper.getCounterCacheJson();
        if (TextUtils.isEmpty(jsonStr)) {
            return 0;
        }

        DailyCounterCache counterCache = new DailyCounterCache();
        try {
            counterCache.parseJson(new JSONObject(jsonStr));
            return isSameDay(counterCache.lastShowTime, System.currentTimeMillis()) ? counterCache.closeCount : 0;
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }

        return 0;
    }
}
