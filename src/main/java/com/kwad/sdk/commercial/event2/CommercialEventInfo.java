/*
 * An event record with chained setters, each of which stores one field and returns the same
 * object, so a record can be built in one expression starting at create. setAdTemplate takes only
 * the request and position ids from the template.
 */
package com.kwad.sdk.commercial.event2;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;

/** A business event of an ad: its type in {@code type}, its message and codes. */
public class CommercialEventInfo extends BaseJsonModel {
    public int status;
    public int type;
    public String name;
    public String content;
    public int sequence;
    public String message;
    public int code;
    public int subType;
    public int subCode;
    public String extraMsg;
    public String detailMsg;
    public long llsid;
    public long posId;

    /**
     * Each call returns a new object with every numeric field 0 and every string null.
     */
    public static CommercialEventInfo create() {
        return new CommercialEventInfo();
    }

    public CommercialEventInfo setEventType(int value) {
        type = value;
        return this;
    }

    public CommercialEventInfo setCode(int value) {
        code = value;
        return this;
    }

    public CommercialEventInfo setMessage(String value) {
        message = value;
        return this;
    }

    public CommercialEventInfo setSubType(int value) {
        subType = value;
        return this;
    }

    public CommercialEventInfo setSubCode(int value) {
        subCode = value;
        return this;
    }

    public CommercialEventInfo setExtraMsg(String value) {
        extraMsg = value;
        return this;
    }

    public CommercialEventInfo setDetailMsg(String value) {
        detailMsg = value;
        return this;
    }

    public CommercialEventInfo setAdTemplate(AdTemplate value) {
        // A null template leaves llsid and posId at their prior values, which are 0 for a fresh
        // object.
        if (value != null) {
            llsid = value.llsid;
            posId = value.posId;
        }
        return this;
    }
}
