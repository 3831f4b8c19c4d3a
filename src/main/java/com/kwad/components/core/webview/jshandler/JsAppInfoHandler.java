/*
 * Namespace for JsAppInfo, a JSON model holding an app name and a package name.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class JsAppInfoHandler {
    public static class JsAppInfo extends BaseJsonModel {
        public String appName;
        public String packageName;
    }
}
