/*
 * Namespace for MessageParams, a JSON model holding one message string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class MessageHandler {
    public static class MessageParams extends BaseJsonModel {
        public String message;
    }
}
