package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class WithdrawalEvent {
    public final boolean success;

    public WithdrawalEvent(boolean success) {
        this.success = success;
    }
}
