/*
 * Holds one JSON data model for a shop item: an integer status plus title, url and price strings.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebCardRegisterLiveShopListener {
    public static class AdLiveItemShopInfo extends BaseJsonModel {
        public int status;
        public String title;
        public String url;
        public String price;
    }
}
