package com.kwad.sdk.commercial.general;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialLogInfo extends BaseJsonModel {
    public String logId;
    public String logMsg;
}
