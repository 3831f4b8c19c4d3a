/*
 * Holds width, height and padding values as a JSON model.
 */
package com.kwad.sdk.utils.size;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class SizeConfig extends BaseJsonModel {
    public int width;
    public int height;
    public int padding;
}
