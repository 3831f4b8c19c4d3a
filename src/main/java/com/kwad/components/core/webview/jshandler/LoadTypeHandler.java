/*
 * Namespace for Params, a JSON model holding one int load type.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class LoadTypeHandler {
    public static class Params extends BaseJsonModel {
        public int loadType;
    }
}
