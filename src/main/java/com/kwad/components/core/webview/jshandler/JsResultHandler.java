/*
 * Namespace for JsHandlerResultInfo, a JSON model pairing an int id with a status.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class JsResultHandler {
    public static class JsHandlerResultInfo extends BaseJsonModel {
        public int id;
        public int status;
    }
}
