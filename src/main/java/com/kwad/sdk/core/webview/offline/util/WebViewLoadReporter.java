/*
 * Sends offline package and WebView page-load metrics through KCLogReporter. Package events use
 * HybridLoadMsg, with an interval measured from the start time stored on AppPackageInfo. Page
 * timings build up in loadStats, one JSONObject per page id. The record methods stamp the current
 * time under keys derived from event names. A final JavaScript callback or reportWebViewLoad sends
 * the collected stats and removes the entry.
 */
package com.kwad.sdk.core.webview.offline.util;

import android.text.TextUtils;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.offline.OfflineResourceManager;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class WebViewLoadReporter {
    /**
     * Starts true; the first recordPageTiming call tags its page with 1 and clears the flag, and
     * later pages get 2.
     */
    public static boolean firstLoad = true;
    /**
     * Entries are removed by reportWebViewLoad and in handleJsCallback's finally block.
     */
    public static final Map<String, JSONObject> loadStats = new HashMap();

    public static void reportLoadState(AppPackageInfo appPackageInfo, int state) {
        // Elapsed milliseconds since the start time that OfflinePackageDownloader stored through
        // setFileSize.
        long jCurrentTimeMillis = System.currentTimeMillis() - appPackageInfo.getFileSize();
        KCLogReporter.report(StringDecoder.decode(""), new HybridLoadMsg().setSceneId(appPackageInfo.packageName).setH5Version(appPackageInfo.version).setLoadType(appPackageInfo.loadType).setState(state).setPackageUrl(appPackageInfo.packageUrl).setInterval(String.valueOf(jCurrentTimeMillis)));
    }

    /**
     * Mutable holder that OfflineResourceInterceptor fills with a failure reason.
     */
    public static final class LoadResult {
        public String msg;
    }

    public static void recordValue(String uniqueId, String event) {
        JsonUtils.putValue(getStatsObject(uniqueId), StringDecoder.decode("") + event, System.currentTimeMillis());
    }

    private static void reportSuccess(String url, String uniqueId) {
        reportWebViewLoad(url, uniqueId, 1, "");
    }

    /**
     * With an empty uniqueId, the stats lookup usually finds nothing, so the reported interval is
     * -3.
     */
    public static void reportFailure(String url, String failReason) {
        reportWebViewLoad(url, "", 2, failReason);
    }

    /**
     * Keeps only the text after the last occurrence of a fixed separator, or the whole string when
     * it is absent. The key joins a fixed prefix, str2, another fixed string and that tail.
     */
    public static void recordUrlEvent(String str, String str2, String str3) {
        if (str3.contains(StringDecoder.decode(""))) {
            str3 = str3.substring(str3.lastIndexOf(StringDecoder.decode("")) + 1);
        }
        JsonUtils.putValue(getStatsObject(str), StringDecoder.decode("") + str2 + StringDecoder.decode("") + str3, System.currentTimeMillis());
    }

    /**
     * Builds keys the same way recordUrlEvent does; only the fixed prefix strings differ.
     */
    public static void recordResourceEvent(String str, String str2, String str3) {
        if (str3.contains(StringDecoder.decode(""))) {
            str3 = str3.substring(str3.lastIndexOf(StringDecoder.decode("")) + 1);
        }
        JsonUtils.putValue(getStatsObject(str), StringDecoder.decode("") + str2 + StringDecoder.decode("") + str3, System.currentTimeMillis());
    }

    /**
     * Get-or-create, so it never returns null and always leaves an entry for the id.
     */
    private static JSONObject getStatsObject(String uniqueId) {
        JSONObject jSONObject = loadStats.get(uniqueId);
        if (jSONObject == null) {
            jSONObject = new JSONObject();
            loadStats.put(uniqueId, jSONObject);
        }
        return jSONObject;
    }

    private static void removeStats(String uniqueId) {
        loadStats.remove(uniqueId);
    }

    /**
     * The elapsed time is -1 when the manager's start time is not positive. For example, start
     * 1000 and now 1500 give 500.
     */
    public static void recordPageTiming(String str) {
        JSONObject statsObject = getStatsObject(str);
        long jStartTime = OfflineResourceManager.getInstance().getStartTime();
        long jCurrentTimeMillis = jStartTime <= 0 ? -1L : System.currentTimeMillis() - jStartTime;
        JsonUtils.putValue(statsObject, StringDecoder.decode(""), System.currentTimeMillis());
        JsonUtils.putValue(statsObject, StringDecoder.decode(""), jCurrentTimeMillis);
        JsonUtils.putValue(statsObject, StringDecoder.decode(""), firstLoad ? 1 : 2);
        firstLoad = false;
    }

    /**
     * The state is fixed at 0, and failState tells which stage failed.
     */
    public static void reportLoadFailure(AppPackageInfo appPackageInfo, int i, int failState, String failReason) {
        KCLogReporter.report(StringDecoder.decode(""), new HybridLoadMsg().setSceneId(appPackageInfo.packageName).setH5Version(appPackageInfo.version).setLoadType(appPackageInfo.loadType).setState(0).setPackageUrl(appPackageInfo.packageUrl).setFailState(failState).setInterval(String.valueOf(System.currentTimeMillis() - appPackageInfo.getFileSize())).setFailReason(failReason));
    }

    public static void reportLoadEvent(String str, String str2, int i, String str3, long j) {
        // State 2 selects one event name and any other state selects the other. Intervals outside
        // 0..60000 ms become -1, so 75000 is sent as -1.
        String str4 = i == 2 ? StringDecoder.decode("") : StringDecoder.decode("");
        if (j > 60000 || j < 0) {
            j = -1;
        }
        KCLogReporter.reportEvent(str4, new HybridLoadMsg().setSceneId(str2).setUrl(str).setState(i).setInterval(String.valueOf(j)).setFailReason(str3));
    }

    /**
     * Every callback stamps the time under the event name, but only one fixed event name finishes
     * the page. Its payload carries a result code, a reason and a nested stats string, which are
     * merged into the page stats and overwrite equal keys. Code 1 reports success, and anything
     * else reports failure. An empty payload returns before the try block, so the entry stays in
     * the map.
     */
    public static void handleJsCallback(String str, String str2, String str3, String str4) {
        JSONObject statsObject = getStatsObject(str2);
        JsonUtils.putValue(statsObject, StringDecoder.decode("") + str3, System.currentTimeMillis());
        if (str3.equals(StringDecoder.decode(""))) {
            if (TextUtils.isEmpty(str4)) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str4);
                int iOptInt = jSONObject.optInt(StringDecoder.decode(""));
                String strOptString = jSONObject.optString(StringDecoder.decode(""), "");
                String strOptString2 = jSONObject.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(strOptString2)) {
                    // The nested value is itself a JSON string; invalid text throws JSONException,
                    // which is logged below.
                    JSONObject jSONObject2 = new JSONObject(strOptString2);
                    Iterator<String> itKeys = jSONObject2.keys();
                    while (itKeys.hasNext()) {
                        String next = itKeys.next();
                        statsObject.put(next, jSONObject2.opt(next));
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    if (iOptInt == 1) {
                        reportSuccess(str, str2);
                    } else {
                        reportFailure(str, strOptString);
                    }
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            } finally {
                removeStats(str2);
            }
        }
    }

    /**
     * Interval codes: -3 when no stats exist for the id, -2 when the start stamp is missing or not
     * positive, and -1 when the elapsed time is outside 0..100000 ms. Otherwise it is the elapsed
     * time, for example a stamp of 1000 and now 4000 give 3000. The whole stats object goes into
     * the cost-time field as a string.
     */
    private static void reportWebViewLoad(String url, String uniqueId, int state, String failReason) {
        long jCurrentTimeMillis;
        JSONObject jSONObject = loadStats.get(uniqueId);
        if (jSONObject == null) {
            jCurrentTimeMillis = -3;
        } else {
            long jOptLong = jSONObject.optLong(StringDecoder.decode(""));
            if (jOptLong <= 0) {
                jCurrentTimeMillis = -2L;
            } else {
                jCurrentTimeMillis = System.currentTimeMillis() - jOptLong;
                if (jCurrentTimeMillis > 100000 || jCurrentTimeMillis < 0) {
                    jCurrentTimeMillis = -1;
                }
            }
        }
        String category = state == 2 ? StringDecoder.decode("") : StringDecoder.decode("");
        String string = jSONObject != null ? jSONObject.toString() : "";
        KCLogReporter.report(category, new WebViewLoadMsg().setUrl(url).setState(state).setCostTime(string).setInterval(String.valueOf(jCurrentTimeMillis)).setFailReason(failReason));
        removeStats(uniqueId);
    }
}
