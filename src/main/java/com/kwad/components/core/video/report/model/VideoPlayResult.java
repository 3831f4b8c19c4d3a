/*
 * JSON model of a video play result: code and message, URL, ids and an extra string.
 */
package com.kwad.components.core.video.report.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class VideoPlayResult extends BaseJsonModel {
    public int code;
    public String msg;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long posId;
    public String extra;
}
