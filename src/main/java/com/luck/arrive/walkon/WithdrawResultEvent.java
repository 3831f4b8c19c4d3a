/*
 * Carries whether a withdrawal succeeded and its amount to EventBus subscribers, in fields fixed
 * at construction.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class WithdrawResultEvent {
    public final boolean success;
    public final int amount;

    public WithdrawResultEvent(boolean success, int amount) {
        this.success = success;
        this.amount = amount;
    }
}
