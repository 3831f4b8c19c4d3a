package com.kwad.sdk.commercial.general;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;

/** A general log entry of an ad: a key ({@code logId}) and its value ({@code logMsg}). */
public class CommercialLogInfo extends BaseJsonModel {
    public String logId;
    public String logMsg;
    public long llsid;
    public long posId;

    public static CommercialLogInfo create() {
        return new CommercialLogInfo();
    }

    public CommercialLogInfo setAdTemplate(AdTemplate template) {
        if (template != null) {
            llsid = template.llsid;
            posId = template.posId;
        }
        return this;
    }

    public CommercialLogInfo setKeyValue(String key, String value) {
        logId = key;
        logMsg = value;
        return this;
    }
}
