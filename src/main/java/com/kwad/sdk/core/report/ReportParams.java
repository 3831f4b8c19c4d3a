package com.kwad.sdk.core.report;

/** The extra values of an ad action report. */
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
}
