/*
 * A BaseJsonModel record of a start time and a show count.
 */
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class LocalSplashInfo extends BaseJsonModel {
    public long startTime;
    public int showCount;
}
