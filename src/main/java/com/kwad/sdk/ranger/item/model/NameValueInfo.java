package com.kwad.sdk.ranger.item.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * A name and a value, both text.
 */
public class NameValueInfo extends BaseJsonModel {
    public String name;
    public String value;
}
