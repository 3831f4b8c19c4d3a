/*
 * Keeps a per-day show count with its last-show timestamp in a JSON record read and written
 * through SpHelper's last-show entry. recordShow loads and parses the record, adds one or restarts
 * at 1 on a new day, and saves it. getShowCount returns the stored count only while lastShowTime
 * is on today's formatted date. Errors are logged with Logger.printStackTrace rather than the
 * printStackTraceOnly used by the limit caches.
 */
package com.kwad.components.ad.interstitial.timing;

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
public class LastShowCache extends JsonModel {

    /**
     * Two times count as the same day exactly when this format renders them as equal strings.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

    public long lastShowTime = -1;
    public int showCount = 0;

    public static void recordShow(Context context) {
        String jsonStr = SpHelper.getLastShowCacheJson();

        LastShowCache showCache = new LastShowCache();
        // With nothing stored, the record starts at showCount 1 and lastShowTime now, skipping
        // parsing.
        if (TextUtils.isEmpty(jsonStr)) {
            showCache.showCount = 1;
            showCache.lastShowTime = System.currentTimeMillis();
            SpHelper.saveLastShowCache(context, showCache.toJson().toString());
            return;
        }

        try {
            showCache.parseJson(new JSONObject(jsonStr));

            if (isSameDay(showCache.lastShowTime, System.currentTimeMillis())) {
                showCache.showCount++;
            } else {
                // On a new day the count restarts at 1, e.g. a stored 6 from yesterday becomes 1;
                // within a day lastShowTime keeps the first show's time.
                showCache.showCount = 1;
                showCache.lastShowTime = System.currentTimeMillis();
            }
            SpHelper.saveLastShowCache(context, showCache.toJson().toString());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    private static boolean isSameDay(long lastFetchTime, long curFetchTime) {
        if (lastFetchTime <= 0 || curFetchTime <= 0) {
            return false;
        }

        try {
            String tfLastFetchTime = dateFormat.format(new Date(lastFetchTime));
            String tfCurFatchTime = dateFormat.format(new Date(curFetchTime));
            return tfLastFetchTime.equals(tfCurFatchTime);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return false;
    }

    public static int getShowCount() {
        String jsonStr = SpHelper.getLastShowCacheJson();
        if (TextUtils.isEmpty(jsonStr)) {
            return 0;
        }

        LastShowCache showCache = new LastShowCache();
        try {
            showCache.parseJson(new JSONObject(jsonStr));
            if (isSameDay(showCache.lastShowTime, System.currentTimeMillis())) {
                return showCache.showCount;
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        return 0;
    }

}
