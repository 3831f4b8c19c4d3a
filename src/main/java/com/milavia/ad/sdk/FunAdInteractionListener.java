/*
 * Callbacks for a shown ad's lifetime, each given its slot id.
 */
package com.milavia.ad.sdk;

public interface FunAdInteractionListener {
    void onAdShow(String sid);

    void onAdClicked(String sid);

    void onRewardedVideo(String sid);

    void onAdClose(String sid);

    void onAdError(String sid);
}
