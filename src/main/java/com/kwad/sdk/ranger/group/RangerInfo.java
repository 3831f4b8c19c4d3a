package com.kwad.sdk.ranger.group;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

/**
 * Only groups two nested types; it has no fields of its own.
 */
public class RangerInfo {
    /**
     * A named group of items, with a flag for whether it is expanded.
     */
    public static class GroupInfo extends BaseJsonModel {
        public String name;
        public boolean expanded;
        public List<RangerInfo.GroupItemInfo> items;
    }

    /**
     * Adds nothing to the data-model GroupItemInfo it extends.
     */
    public static class GroupItemInfo extends com.kwad.sdk.ranger.data.model.GroupItemInfo {
    }
}
