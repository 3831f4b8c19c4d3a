package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class RedPacketFlyEvent {
    private final int type;

    public RedPacketFlyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
