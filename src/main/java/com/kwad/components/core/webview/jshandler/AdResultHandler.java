package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdResultData;

/** Hands an ad response to the page. */
public final class AdResultHandler {
    private AdResultHandler() {
    }

    /** The ad response sent down (no converter of its own). */
    public static class ResultData extends BaseJsonModel {
        public final AdResultData adResultData;

        public ResultData(AdResultData adResultData) {
            this.adResultData = adResultData;
        }
    }
}
