/*
 * Namespace for PlayableExtraData, a JSON model holding one extra-data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class PlayableExtraDataHandler {
    public static class PlayableExtraData extends BaseJsonModel {
        public String playableExtraData;
    }
}
