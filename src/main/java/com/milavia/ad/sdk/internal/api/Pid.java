package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdType;

/** One channel placement that can fill an ad slot of the app. */
public final class Pid {
    public final String pid;
    public final FunAdType type;

    public Pid(String pid, FunAdType type) {
        this.pid = pid;
        this.type = type;
    }
}
