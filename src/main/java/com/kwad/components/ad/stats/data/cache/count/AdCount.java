/*
 * A BaseJsonModel record of an ad's show and click counts.
 */
package com.kwad.components.ad.stats.data.cache.count;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class AdCount extends BaseJsonModel {
    public int showCount;
    public int clickCount;
}
