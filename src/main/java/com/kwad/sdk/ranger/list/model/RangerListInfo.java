package com.kwad.sdk.ranger.list.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

/**
 * An int code with a list of RangerItemInfo entries.
 */
public class RangerListInfo extends BaseJsonModel {
    public int code;
    public List<RangerItemInfo> list;
}
