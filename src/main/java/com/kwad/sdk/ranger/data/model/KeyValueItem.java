package com.kwad.sdk.ranger.data.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * A text key paired with an int value.
 */
public class KeyValueItem extends BaseJsonModel {
    public String key;
    public int value;
}
