/*
 * Holds image-load tallies (total, failed, successful) and a duration as a BaseJsonModel.
 */
package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ImageLoaderInfo extends BaseJsonModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;
}
