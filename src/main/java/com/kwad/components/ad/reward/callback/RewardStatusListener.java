package com.kwad.components.ad.reward.callback;

/** Hears the reward status the page reports. */
public interface RewardStatusListener {
    void onStatusUpdate(RewardStatus status);
}
