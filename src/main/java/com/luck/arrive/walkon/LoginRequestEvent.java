package com.luck.arrive.walkon;

/** Event posted on the EventBus. */
public class LoginRequestEvent {
    private final String code;

    public LoginRequestEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
