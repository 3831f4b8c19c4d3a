/*
 * Each public report method builds one RewardMonitorInfo for a load step and sends it. The boolean
 * picks the scene type: 1 for reward, 2 otherwise. Steps that have the ad template also record its
 * creative id, the ad count and the time elapsed since the caller's start timestamp. Callers must
 * take that timestamp from SystemClock.elapsedRealtime, the clock used for the subtraction.
 */
package com.kwad.components.ad.reward.monitor;

import android.os.SystemClock;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

/**
 * The steps of a reward (or full-screen) ad load as monitor records sent to the commercial log: the step is the
 * record's load status.
 */
public final class RewardMonitor {
    /**
     * Load-status codes written to loadStatus; each report method sends exactly one of them.
     */
    private static final int LOAD_START = 1;
    private static final int REQUEST_START = 2;
    private static final int REQUEST_SUCCESS = 3;
    private static final int DATA_LOADED = 4;
    private static final int CACHE_START = 5;
    private static final int LOAD_FINISHED = 6;
    private static final int LOAD_ERROR = 7;

    private RewardMonitor() {
    }

    private static RewardMonitorInfo info(boolean reward, int status, long posId) {
        RewardMonitorInfo info = new RewardMonitorInfo();
        info.adSceneType = reward ? 1 : 2;
        info.loadStatus = status;
        info.posId = posId;
        return info;
    }

    /**
     * Builds on the posId form. For example, a start time of 10000 and a report at 10350 give a
     * loadDataDuration of 350 ms.
     */
    private static RewardMonitorInfo info(boolean reward, int status, AdTemplate template, int count, long startTime) {
        RewardMonitorInfo info = info(reward, status, template.posId);
        info.creativeId = creativeId(template);
        info.adCount = count;
        info.loadDataDuration = SystemClock.elapsedRealtime() - startTime;
        return info;
    }

    /**
     * Returns 0 when the template resolves to no ad info or no base info. It is package-private so
     * RewardPreCacheMonitor can reuse it.
     */
    static long creativeId(AdTemplate template) {
        AdInfo adInfo = AdInfoResolver.getAdInfo(template);
        return adInfo == null || adInfo.adBaseInfo == null ? 0 : adInfo.adBaseInfo.creativeId;
    }

    private static void send(RewardMonitorInfo info) {
        KCLogReporter.report(StringDecoder.decode(""), info);
    }

    public static void reportLoadStart(boolean reward, long posId) {
        send(info(reward, LOAD_START, posId));
    }

    public static void reportRequestStart(boolean reward, long posId) {
        send(info(reward, REQUEST_START, posId));
    }

    public static void reportRequestSuccess(boolean reward, long posId) {
        send(info(reward, REQUEST_SUCCESS, posId));
    }

    public static void reportDataLoaded(boolean reward, AdTemplate template, int count, long startTime) {
        send(info(reward, DATA_LOADED, template, count, startTime));
    }

    public static void reportCacheStart(boolean reward, AdTemplate template) {
        // Passing the current time as the start makes loadDataDuration about 0, with an ad count
        // of 1.
        send(info(reward, CACHE_START, template, 1, SystemClock.elapsedRealtime()));
    }

    public static void reportLoadFinished(boolean reward, AdTemplate template, int count, long startTime) {
        RewardMonitorInfo info = info(reward, LOAD_FINISHED, template, count, startTime);
        // Total duration equals the load-data duration, since both are measured from the caller's
        // start time.
        info.totalDuration = info.loadDataDuration;
        send(info);
    }

    public static void reportLoadError(boolean reward, int code, String message, long posId) {
        RewardMonitorInfo info = info(reward, LOAD_ERROR, posId);
        // Joins the code and message with a colon: code 5 with message timeout gives 5:timeout.
        info.interceptReason = code + ":" + message;
        send(info);
    }
}
