/*
 * Describes a thread pool and its scheduling as plain numbers under policyName: core and max pool
 * sizes, keep-alive, queue size, delay, start, interval, retries, timeout and priority.
 */
package com.kwad.sdk.core.threads;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ThreadPolicy extends BaseJsonModel {
    public String policyName;
    public int corePoolSize;
    public int maxPoolSize;
    public int keepAliveTime;
    public int queueSize;
    public long delayTime;
    public long startTime;
    public long interval;
    public int retryCount;
    public long timeout;
    public int priority;
}
