/*
 * Top-level model, distinct from the nested AdInfo.AdBaseInfo that AdInfo.adBaseInfo and the
 * resolver helpers actually read.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class AdBaseInfo extends BaseJsonModel {
    public long posId;
    public int adType;
    public boolean isValid;
    public long expireTime;
    public int viewType;
    public int cacheSize;
}
