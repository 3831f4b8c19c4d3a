package com.luck.arrive.walkon;

/** An ad that failed to load or show. */
public class AdFailure extends AdError {
    public AdFailure(int code, String message) {
        super(code, message, 0);
    }
}
