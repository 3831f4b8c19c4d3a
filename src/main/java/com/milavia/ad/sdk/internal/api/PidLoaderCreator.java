package com.milavia.ad.sdk.internal.api;

/** A channel's factory of ad loaders: one loader per placement id; null when the channel cannot serve the id. */
public interface PidLoaderCreator {
    PidLoader create(Pid pid);
}
