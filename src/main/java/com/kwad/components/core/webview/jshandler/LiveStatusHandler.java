/*
 * Namespace for two JSON models with no logic. LiveStatus holds a live stream's status, durations
 * and user counts, with each user count also kept as a display string. Params holds two int
 * display options.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class LiveStatusHandler {
    public static class LiveStatus extends BaseJsonModel {
        public int status;
        public long totalWatchingDuration;
        public int watchingUserCount;
        public String displayWatchingUserCount;
        public long liveDuration;
        public int likeUserCount;
        public String displayLikeUserCount;
    }

    public static class Params extends BaseJsonModel {
        public int showLiveStatus;
        public int showLiveStyle;
    }
}
