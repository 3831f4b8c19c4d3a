package com.luck.arrive.walkon;

/** What an ad ended with: an error code and message, or the reward it earned (amount in cents). */
public class AdError {
    public final int code;
    public final String message;
    public final long amount;
    public final long amountCents;

    public AdError(int code, String message, long amount) {
        this.code = code;
        this.message = message;
        this.amount = amount;
        this.amountCents = amount;
    }
}
