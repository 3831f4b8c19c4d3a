/*
 * Holds one crash record as a KsJson-annotated JsonModel, so its public fields form the JSON
 * payload, including its delivery state and retry limit.
 */
package com.kwad.sdk.crash.model;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

@KsJson
public class CrashInfo extends JsonModel {

    public int reportState = 0;

    public int maxRetry = 1;

    /**
     * Starts as a decoded constant rather than null, so serialization always has a value here.
     */
    public String sessionId = StringDecoder.decode("");

    public String packageName;

    public String version;

    public String processName;

    public String stackSummary;

    public String crashType;

    public int code;

    public String name;

    public int type;

    public String tag;

    public String message;

    public String extra;

    public String detail;

}
