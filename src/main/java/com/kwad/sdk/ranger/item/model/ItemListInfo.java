package com.kwad.sdk.ranger.item.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

/**
 * A list of NameValueInfo pairs.
 */
public class ItemListInfo extends BaseJsonModel {
    public List<NameValueInfo> items;
}
