/*
 * Groups two JSON models of one int each: a status code result and a web status.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebStatusHandler {
    public static class StatusResult extends BaseJsonModel {
        public int statusCode;
    }

    public static class WebStatusInfo extends BaseJsonModel {
        public int status;
    }
}
