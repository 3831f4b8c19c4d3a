/*
 * Holds one JSON data model with two integer fields, type and mode.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class TypeHandler {
    public static class TypeModel extends BaseJsonModel {
        public int type;
        public int mode;
    }
}
