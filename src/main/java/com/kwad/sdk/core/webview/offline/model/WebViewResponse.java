/*
 * Describes one response served from an offline package: status, content encoding and type, body,
 * a nested WebViewResponseData, file path, MIME type, host and a Headers model of three string
 * values.
 */
package com.kwad.sdk.core.webview.offline.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewResponse extends BaseJsonModel {
    public int status;
    public String contentEncoding;
    public String contentType;
    public String responseBody;
    public WebViewResponseData data;
    public String filePath;
    public String mimeType;
    public String host;
    public Headers headers;

    /** The response headers an offline package's index gives a file. */
    public static class Headers extends BaseJsonModel {
        public String primaryValue;
        public String secondaryValue;
        public String tertiaryValue;
    }
}
