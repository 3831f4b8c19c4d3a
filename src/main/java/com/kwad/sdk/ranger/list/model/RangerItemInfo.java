package com.kwad.sdk.ranger.list.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/**
 * Declares no fields; it is the element type of RangerListInfo.list.
 */
public class RangerItemInfo extends BaseJsonModel {
}
