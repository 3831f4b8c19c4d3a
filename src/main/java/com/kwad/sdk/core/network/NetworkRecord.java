/*
 * Records one request's URL, host, HTTP code, detail text and code, and extra text.
 */
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class NetworkRecord extends BaseJsonModel {
    public String url;
    public String host;
    public int httpCode;
    public String detail;
    public int detailCode;
    public String extra;
}
