package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialEvent extends BaseJsonModel {
    public int status;
    public String url;
    public String anchor;
    public String downloadId;
    public String actionType;
    public String element;
    public long startTime;
    public long downloadTime;
    public long endTime;
    public int index;
    public int type;
}
