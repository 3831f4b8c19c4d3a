/*
 * Namespace for WebErrorInfo, a JSON model holding a status, an error code and a message.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebErrorHandler {
    public static class WebErrorInfo extends BaseJsonModel {
        public int status;
        public int errorCode;
        public String errorMsg;
    }
}
