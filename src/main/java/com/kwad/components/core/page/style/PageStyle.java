/*
 * JSON model carrying an ad style and a page type as ints.
 */
package com.kwad.components.core.page.style;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class PageStyle extends BaseJsonModel {
    public int adStyle;
    public int pageType;
}
