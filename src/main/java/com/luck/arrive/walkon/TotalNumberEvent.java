package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class TotalNumberEvent {
    private final long value;

    public TotalNumberEvent(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
