/*
 * Namespace for StreamConfig, a JSON model holding four int stream settings and no logic.
 */
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class StreamInfo {
    public static class StreamConfig extends BaseJsonModel {
        public int streamType;
        public int sceneType;
        public int pageType;
        public int streamCount;
    }
}
