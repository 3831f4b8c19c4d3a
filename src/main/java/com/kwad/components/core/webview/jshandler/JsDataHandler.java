/*
 * Namespace for DataModel, a JSON model holding one data string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class JsDataHandler {
    public static class DataModel extends BaseJsonModel {
        public String data;
    }
}
