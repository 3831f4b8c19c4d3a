package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class RedPacketEvent {
    public final long waitTime;

    public RedPacketEvent(long waitTime) {
        this.waitTime = waitTime;
    }
}
