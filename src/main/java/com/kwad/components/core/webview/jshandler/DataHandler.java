/*
 * Namespace for Params, a JSON model holding one data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class DataHandler {
    public static class Params extends BaseJsonModel {
        public String data;
    }
}
