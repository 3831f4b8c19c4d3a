/*
 * Turns a JSON string from the web page into a ReportInfo and builds ReportParams from its action
 * type. Subclasses may add to those params before the abstract onReport receives them with the
 * bridge context's ad template. Control runs handleJsCall, then handleReport, then
 * fillReportParams, then onReport, all on the calling thread. Text that fails to parse as JSON is
 * logged and dropped, so onReport is not reached and the callback is never used.
 */
package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.WebBridgeContext;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web page reports an action on its ad: the report gets its parameters ({@link #fillReportParams}) and is sent
 * for the page's ad by {@link #onReport}.
 */
public abstract class WebReportHandler implements BridgeHandler {
    /**
     * May be null, in which case handleReport passes a null ad template to onReport.
     */
    private final WebBridgeContext bridgeContext;

    public WebReportHandler(WebBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, @NonNull BridgeCallback callback) {
        try {
            // Missing keys don't throw, because the opt getters fall back to 0, an empty string,
            // null and false; only malformed JSON reaches the catch.
            JSONObject json = new JSONObject(params);
            ReportInfo info = new ReportInfo();
            info.actionType = json.optInt(StringDecoder.decode(""));
            info.payload = json.optString(StringDecoder.decode(""));
            info.adExtras = json.optJSONObject(StringDecoder.decode(""));
            info.click = json.optBoolean(StringDecoder.decode(""));
            handleReport(info);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
    }

    public void handleReport(@NonNull ReportInfo reportInfo) {
        ReportParams params = new ReportParams().setActionType(reportInfo.getActionType());
        // Runs after the action type is set, so an override sees it and may add fields before
        // onReport receives this same params object.
        fillReportParams(params);
        onReport(reportInfo.click, bridgeContext == null ? null : bridgeContext.mAdTemplate, reportInfo.adExtras, params);
    }

    public void fillReportParams(ReportParams params) {
    }

    public abstract void onReport(boolean click, AdTemplate ad, @Nullable JSONObject adExtras,
                                  @Nullable ReportParams params);

    @Override
    public void onDestroy() {
    }

    /** One report of the page: its action type, the action's payload (JSON text), extras, and whether it is a click. */
    public static final class ReportInfo {
        public int actionType;
        public String payload;
        public JSONObject adExtras;
        public boolean click;

        public int getActionType() {
            return actionType;
        }

        public String getPayload() {
            return payload;
        }
    }
}
