package com.luck.arrive.walkon;

/** What went wrong with a request to the app's server: the server's code and message, and which request it was. */
public class ErrorInfo {
    public final int code;
    public final String message;
    public final String detail;

    public ErrorInfo(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
