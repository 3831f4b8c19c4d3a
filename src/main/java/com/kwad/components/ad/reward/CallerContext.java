package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The reward page's state as the reward status sees it: its ad response and template, active while it shows. */
public class CallerContext {
    public AdResultData mAdResultData;
    public AdTemplate mAdTemplate;
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
