/*
 * One request configuration entry; StatusInfo.requestConfigs holds a list of these.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RequestConfigInfo extends BaseJsonModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long expireTime;
}
