package com.kwad.sdk.ranger.data.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

/**
 * A named, typed item with one value or a list of values, field and class names, and child items
 * that nest into a tree.
 */
public class GroupItemInfo extends BaseJsonModel {
    public String name;
    public String type;
    public String value;
    public List<String> values;
    public String fieldName;
    public String className;
    public List<GroupItemInfo> children;
}
