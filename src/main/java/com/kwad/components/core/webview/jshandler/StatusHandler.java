package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class StatusHandler {
    public static class StatusData extends BaseJsonModel {
        public int status;
        public int progress;
    }

    public static class StatusResult extends BaseJsonModel {
        public int status;
        public String errorMsg;
    }
}
