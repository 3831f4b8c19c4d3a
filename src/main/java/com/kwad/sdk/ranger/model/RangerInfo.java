package com.kwad.sdk.ranger.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * Titled info with an enabled flag, a group and a nested RangerInfo of the same type, which lets
 * entries chain.
 */
public class RangerInfo extends BaseJsonModel {
    public String title;
    public String subtitle;
    public boolean enabled;
    public String description;
    public RangerInfo.GroupInfo groupInfo;
    public RangerInfo rangerInfo;

    /**
     * Adds nothing to the group package's GroupInfo.
     */
    public static class GroupInfo extends com.kwad.sdk.ranger.group.RangerInfo.GroupInfo {
    }
}
