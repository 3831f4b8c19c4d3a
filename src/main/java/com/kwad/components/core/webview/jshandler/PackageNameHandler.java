/*
 * Namespace for PackageNameInfo, a JSON model holding one package name string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class PackageNameHandler {
    public static class PackageNameInfo extends BaseJsonModel {
        public String packageName;
    }
}
