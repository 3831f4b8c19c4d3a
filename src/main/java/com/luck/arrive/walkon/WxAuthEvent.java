/*
 * Carries whether an authorization succeeded, together with its code, to EventBus subscribers;
 * both values are fixed at construction.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class WxAuthEvent {
    private final boolean success;
    private final String code;

    public WxAuthEvent(boolean success, String code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
