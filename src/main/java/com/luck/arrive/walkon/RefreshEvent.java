package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class RefreshEvent {
    public final long waitTime;

    public RefreshEvent(long waitTime) {
        this.waitTime = waitTime;
    }
}
