package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class CashChangeEvent {
    public final long cash;

    public CashChangeEvent(long cash) {
        this.cash = cash;
    }
}
