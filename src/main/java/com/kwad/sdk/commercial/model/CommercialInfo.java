/*
 * Carries an ad's creative, request and position ids, its template id and version, an error code
 * and message, and two further values.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialInfo extends BaseJsonModel {
    public long creativeId;
    public long llsid;
    public long posId;
    public String templateId;
    public String templateVersion;
    public int errorCode;
    public String errorMsg;
    public String firstValue;
    public String secondValue;
}
