package com.kwad.sdk.installtips.progress.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * Progress sample: a time value and a percentage.
 */
public class AdProgressInfo extends BaseJsonModel {
    public long progressTime;
    public int progressPercent;
}
