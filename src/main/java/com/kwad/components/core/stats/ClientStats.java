/*
 * JSON model holding an event type with its start time and cost time.
 */
package com.kwad.components.core.stats;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ClientStats extends BaseJsonModel {
    public int eventType;
    public long startTime;
    public long costTime;
}
