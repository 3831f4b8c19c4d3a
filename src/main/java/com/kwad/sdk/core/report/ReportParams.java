package com.kwad.sdk.core.report;

/** What an ad report carries beside its ad: the reported action, its source and close types, and the time the ad's video has played. */
public class ReportParams {
    public int actionType;
    public int sourceType;
    public int closeType;
    public long playDuration;

    public ReportParams setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public ReportParams setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ReportParams setCloseType(int closeType) {
        this.closeType = closeType;
        return this;
    }

    public ReportParams setPlayDuration(long playDuration) {
        this.playDuration = playDuration;
        return this;
    }

    @Override
    public String toString() {
        return "action=" + actionType + " source=" + sourceType + " close=" + closeType + " playDuration=" + playDuration;
    }
}
