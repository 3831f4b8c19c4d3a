/*
 * One event for both outcomes: success tells which, and message carries the text, both fixed at
 * construction.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class LoginStateEvent {
    public final boolean success;
    public final String message;

    public LoginStateEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
