/*
 * Describes one web view page load: the URL, the state it reached, its timing and the failure
 * reason. Each setter returns the same instance so calls can be chained.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewLoadMsg extends BaseJsonModel {
    public String url;
    public int state;
    /**
     * Both interval and costTime are Strings, so any formatting of the time is left to whoever
     * sets it.
     */
    public String interval;
    public String failReason;
    public String costTime;

    public WebViewLoadMsg setUrl(String value) {
        url = value;
        return this;
    }

    public WebViewLoadMsg setState(int value) {
        state = value;
        return this;
    }

    public WebViewLoadMsg setCostTime(String value) {
        costTime = value;
        return this;
    }

    public WebViewLoadMsg setInterval(String value) {
        interval = value;
        return this;
    }

    public WebViewLoadMsg setFailReason(String value) {
        failReason = value;
        return this;
    }
}
