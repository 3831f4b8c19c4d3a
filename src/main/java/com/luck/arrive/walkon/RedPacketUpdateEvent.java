/*
 * Carries one long amount to EventBus subscribers; getAmount and getWaitTime return the same
 * value.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class RedPacketUpdateEvent {
    private final long amount;

    public RedPacketUpdateEvent(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public long getWaitTime() {
        return amount;
    }
}
