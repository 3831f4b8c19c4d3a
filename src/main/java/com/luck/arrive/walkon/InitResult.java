package com.luck.arrive.walkon;

/** The app server's review verdict on this user: Y (under review), N (not), UNKNOWN (no answer yet). */
public enum InitResult {
    Y, N, UNKNOWN
}
