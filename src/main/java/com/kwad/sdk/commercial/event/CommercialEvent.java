/*
 * An event record built with chained setters, each of which stores one field and returns the same
 * object. setAdTemplate copies the request and position ids and the first ad's creative id. The
 * error code and message land in fields inherited from CommercialInfo.
 */
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** A commercial event of an ad (show, click, install ...): its type in {@code type}. */
public class CommercialEvent extends CommercialInfo {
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
    public int installFrom;
    public int reportFrom;
    public long playTime;

    public static CommercialEvent create() {
        return new CommercialEvent();
    }

    /**
     * type is a plain int, and nothing checks its range.
     */
    public CommercialEvent setEventType(int value) {
        type = value;
        return this;
    }

    public CommercialEvent setAdTemplate(AdTemplate value) {
        // A null template leaves all three ids unchanged rather than clearing them.
        if (value != null) {
            // Only the first ad info counts; an empty or null list, or a first entry without base
            // info, gives creative id 0.
            creativeId = value.adInfoList == null || value.adInfoList.isEmpty() || value.adInfoList.get(0).adBaseInfo == null
                    ? 0 : value.adInfoList.get(0).adBaseInfo.creativeId;
            llsid = value.llsid;
            posId = value.posId;
        }
        return this;
    }

    public CommercialEvent setInstallFrom(int value) {
        installFrom = value;
        return this;
    }

    public CommercialEvent setReportFrom(int value) {
        reportFrom = value;
        return this;
    }

    public CommercialEvent setErrorCode(int value) {
        errorCode = value;
        return this;
    }

    public CommercialEvent setErrorMsg(String value) {
        errorMsg = value;
        return this;
    }

    public CommercialEvent setPlayTime(long value) {
        playTime = value;
        return this;
    }
}
