/*
 * Holds two JSON data models: a download's progress, status and total byte count, and a request
 * carrying a session id.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebDownloadHandler {
    public static class DownloadStatus extends BaseJsonModel {
        public double progress;
        public int status;
        public long totalBytes;
    }

    public static class SessionRequest extends BaseJsonModel {
        public String sessionId;
    }
}
