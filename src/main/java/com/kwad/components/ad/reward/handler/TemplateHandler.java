/*
 * Sends a list of ad templates to the page by wrapping it in AdResultData, then in
 * AdResultHandler.ResultData, and pushing that through notifyEvent.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.bridge.handler.BaseEventHandler;
import com.kwad.components.core.webview.jshandler.AdResultHandler;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

import java.util.List;

/**
 * 下发模板
 */
public final class TemplateHandler extends BaseEventHandler {

    /**
     * templates must be non-null; a new wrapper pair is built on every call, so repeated sends
     * share no result object.
     */
    public final void sendTemplates(@NonNull List<AdTemplate> templates) {
        AdResultData adResultData = new AdResultData();
        adResultData.setAdTemplateList(templates);
        notifyEvent(new AdResultHandler.ResultData(adResultData));
    }

    @NonNull
    @Override
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
