/*
 * Record for one candidate IP address with a success flag, a weight and a float score, ordered by
 * score through compareTo. New instances start with score -1.0, retry count 3 and timeout 20. Only
 * the score, weight and success flag can change afterwards. toString formats the address, retry
 * count, timeout, score and success flag for logging.
 */
package com.kwad.sdk.ip.direct;

import com.luck.arrive.walkon.StringDecoder;

public final class IpInfo implements Comparable {
    private boolean success;
    private String ip;
    private int retryCount;
    private int timeout;
    private int weight;
    private StringBuffer logBuffer;
    private float score;

    public IpInfo(String ip) {
        this.ip = ip;
        this.retryCount = 3;
        this.timeout = 20;
        this.score = -1.0f;
        this.logBuffer = new StringBuffer();
    }

    /**
     * The float difference is truncated toward zero, so scores less than 1.0 apart compare as
     * equal. For example, 2.7 against 2.1 gives (int)0.6 = 0, while 3.5 against 1.2 gives 2.
     */
    private int compareScore(IpInfo other) {
        return (int) (this.score - other.score);
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final float getScore() {
        return this.score;
    }

    public final void setSuccess(boolean result) {
        this.success = result;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public final int compareTo(Object other) {
        // Casting throws ClassCastException when the argument is not an IpInfo.
        IpInfo otherIpInfo = (IpInfo)other;
        return this.compareScore(otherIpInfo);
    }

    public final String getIp() {
        return this.ip;
    }

    public final int getWeight() {
        return this.weight;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(this.ip).append('\'');
        sb.append(StringDecoder.decode("")).append(this.retryCount);
        sb.append(StringDecoder.decode("")).append(this.timeout);
        sb.append(StringDecoder.decode("")).append(this.score);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(this.success);
        sb.append('}');
        return sb.toString();
    }
}
