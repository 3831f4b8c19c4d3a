package com.kwad.sdk.commercial.event2;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialEventInfo extends BaseJsonModel {
    public int status;
    public int type;
    public String name;
    public String content;
    public int sequence;
}
