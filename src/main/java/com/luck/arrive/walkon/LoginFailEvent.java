/*
 * Carries one failure message, fixed at construction, to whoever receives the event.
 */
package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class LoginFailEvent {
    private final String message;

    public LoginFailEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
