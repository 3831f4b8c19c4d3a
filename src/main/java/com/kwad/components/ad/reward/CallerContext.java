package com.kwad.components.ad.reward;

import android.content.Context;
import android.view.View;

import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The reward page's state as the reward status and the page's parts see it: its ad response and template, its root
 * view, active while it shows.
 */
public class CallerContext {
    public AdResultData mAdResultData;
    public AdTemplate mAdTemplate;
    public View mRootContainer;
    private volatile boolean active;

    /** The user clicked the ad on the page (the area tells where): the click is reported and the ad's page opens. */
    public void performAdClick(int clickType, Context context, int area, int actionType) {
        AdReportHelper.reportAdClick(mAdTemplate, null, new ReportParams().setActionType(actionType));
        AdWebViewActivityProxy.launch(context, mAdTemplate);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
