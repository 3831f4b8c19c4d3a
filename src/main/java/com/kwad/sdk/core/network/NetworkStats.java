/*
 * Timing and size figures of one network request, as a JSON model. Each phase (DNS, connect, TLS,
 * send, response) has a start time and a cost. The model also holds body sizes, waiting, parse and
 * total costs, retry and request counts, result and error fields, and connection facts.
 */
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class NetworkStats extends BaseJsonModel {
    public long requestStartTime;
    public long dnsStartTime;
    public long dnsCostTime;
    public int retryCount;
    public long connectStartTime;
    public long connectCostTime;
    public long tlsStartTime;
    public long tlsCostTime;
    public long requestSendStartTime;
    public long requestSendCostTime;
    public long requestBodySize;
    public long responseStartTime;
    public long responseCostTime;
    public long responseBodySize;
    public long waitingResponseCostTime;
    public long parseCostTime;
    public long totalCostTime;
    public int httpCode;
    public String errorMessage;
    public int errorCode;
    public int result;
    public long responseEndTime;
    public String host;
    public int networkType;
    public int protocolVersion;
    /**
     * connectionReused is an int, not a boolean.
     */
    public int connectionReused;
    public int requestCount;
}
