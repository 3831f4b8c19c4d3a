/*
 * Reports whether a slot's load succeeded, given its slot id.
 */
package com.milavia.ad.sdk;

public interface FunAdLoadListener {
    void onAdLoaded(String sid);

    void onError(String sid);
}
