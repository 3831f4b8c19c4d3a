/*
 * JSON model of one video play: start and end times, duration, type, URL, ids and extra data, with
 * no logic.
 */
package com.kwad.components.core.video.monitor.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class VideoPlayData extends BaseJsonModel {
    public long startTime;
    public long endTime;
    public long videoDuration;
    public int videoType;
    public String videoUrl;
    public long llsid;
    public long creativeId;
    public long pageId;
    public String extraData;
}
