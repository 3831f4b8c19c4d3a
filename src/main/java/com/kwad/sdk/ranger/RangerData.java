package com.kwad.sdk.ranger;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.ranger.rule.RangerRule;

import java.util.List;

/**
 * Ranger data: a start time, duration, ratio, URL list, RangerInfo items and RangerRule list.
 */
public class RangerData extends BaseJsonModel {
    public long startTime;
    public List<String> urls;
    public List<RangerData.RangerInfo> items;
    public long duration;
    public double ratio;
    public List<RangerRule> rules;

    /**
     * Declares no fields of its own.
     */
    public static class RangerInfo extends BaseJsonModel {
    }
}
