package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** The data a web card asked for: the body its URL answered (no converter of its own). */
public class WebCardGetDataResponse extends BaseJsonModel {
    public String data;
}
