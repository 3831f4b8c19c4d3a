/*
 * Data of one recorded block: its duration, the threshold and loop interval in force, the overhead
 * of measuring, the current activity and process name, and a list of stack samples.
 */
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class BlockEvent extends BaseJsonModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public List<BlockEvent.BlockStackTraceSample> stackTraceSample;

    /**
     * One stack sample: when it was taken, how many times it repeated, whether it came from the
     * main thread, its trace text and its duration.
     */
    public static class BlockStackTraceSample extends BaseJsonModel {
        public long blockTime;
        public int repeatCount;
        public boolean isMainThread;
        public String stackTrace;
        public long duration;
    }
}
