/*
 * Carries an int type and an int showTime, set when the event is built and read through getters,
 * to EventBus subscribers.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class ScheduledTaskEvent {
    private final int type;
    private final int showTime;

    public ScheduledTaskEvent(int type, int showTime) {
        this.type = type;
        this.showTime = showTime;
    }

    public int getType() {
        return type;
    }

    public int getShowTime() {
        return showTime;
    }
}
