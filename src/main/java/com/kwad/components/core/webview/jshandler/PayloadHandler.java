/*
 * Namespace for two JSON models with no logic: Payload, holding one content string, and Values,
 * holding three int values.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class PayloadHandler {
    public static class Payload extends BaseJsonModel {
        public String content;
    }

    public static class Values extends BaseJsonModel {
        public int primaryValue;
        public int secondaryValue;
        public int tertiaryValue;
    }
}
