/*
 * Carries one long total to EventBus subscribers, fixed when the event is built.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class RefreshTotalNumberEvent {
    private final long total;

    public RefreshTotalNumberEvent(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }
}
