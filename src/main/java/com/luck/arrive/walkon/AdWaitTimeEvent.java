package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class AdWaitTimeEvent {
    public final long waitTime;

    public AdWaitTimeEvent(long waitTime) {
        this.waitTime = waitTime;
    }
}
