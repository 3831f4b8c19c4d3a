/*
 * Report handler for a reward page that sends reports through RewardReportHelper, adds a play
 * duration to each report's params, and can take over one kind of skip report. handleReport first
 * tries tryHandleAction, and the base class handles the report only when that declines. The host
 * is held weakly, so once it is collected the duration given at construction is used instead.
 */
package com.kwad.components.ad.reward.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardContext;
import com.kwad.components.ad.reward.offset.RewardReportHelper;
import com.kwad.components.core.webview.jshandler.WebReportHandler;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.WebBridgeContext;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class PlayDurationReportHandler extends WebReportHandler {
    private String pageTag;
    private WeakReference<RewardContext> hostRef;
    /**
     * -1 means no fallback; only values above zero are written into params.
     */
    private long fallbackDuration = -1L;

    /**
     * True only when payload is JSON whose integer field equals 18; malformed JSON or a missing
     * field gives false.
     */
    private static boolean isSkipAction(String payload) {
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.optInt(StringDecoder.decode("")) == 18) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public PlayDurationReportHandler(RewardContext host, String tag, long soFarFromEndCard, WebBridgeContext etPage) {
        super(etPage);
        pageTag = tag;
        this.fallbackDuration = soFarFromEndCard;
        if (host != null) {
            hostRef = new WeakReference<>(host);
        }
    }

    @Override
    public final void onReport(boolean isLeft, AdTemplate ad, @Nullable JSONObject adExtras, @Nullable ReportParams params) {
        RewardReportHelper.report(isLeft, ad, adExtras, params);
    }

    @Override
    public final void handleReport(@NonNull ReportInfo reportInfo) {
        if (!tryHandleAction(reportInfo)) {
            super.handleReport(reportInfo);
        }
    }

    // 满足条件时延迟交给宿主处理，已处理返回 true
    private boolean tryHandleAction(ReportInfo reportInfo) {
        // Needs action type 140, the config switch on and a payload marked 18. If the host is
        // still alive, its handleAction runs with the page tag 1500 ms later on the UI thread and
        // the base report is skipped; a collected host leaves the report to the base class.
        if (reportInfo.getActionType() == 140 && ConfigHostRules.isActionDelayEnabled() && isSkipAction(reportInfo.getPayload())) {
            if (hostRef != null && hostRef.get() != null) {
                // This strong local reference keeps the host alive until the delayed runnable has
                // run.
                final RewardContext host = hostRef.get();
                IoUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public final void run() {
                        host.handleAction(pageTag);
                    }
                }, 1500);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void fillReportParams(ReportParams params) {
        super.fillReportParams(params);
        // A live host wins: a host reporting 12000 overrides a fallback of 5000; with no host and
        // a fallback of 0 or -1, no duration is set here.
        if (hostRef != null && hostRef.get() != null) {
            params.setPlayDuration(hostRef.get().playController.getPlayDuration());
        } else if (fallbackDuration > 0) {
            params.setPlayDuration(fallbackDuration);
        }
    }
}
