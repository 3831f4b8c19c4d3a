/*
 * Namespace for KeyValueInfo, a JSON model holding one key string and one value string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class KeyValueHandler {
    public static class KeyValueInfo extends BaseJsonModel {
        public String key;
        public String value;
    }
}
