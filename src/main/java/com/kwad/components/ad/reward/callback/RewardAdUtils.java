/*
 * Static helpers for the reward-verify callback path: one forwards a status's type to an ad
 * interaction listener, one builds a fresh status, and one uses reflection to check whether a
 * listener's class exposes a method whose name matches a decoded constant. Each helper catches
 * every Throwable, so a faulty listener cannot break the caller.
 */
package com.kwad.components.ad.reward.callback;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.reflect.Method;

public final class RewardAdUtils {

    public static void notifyExtraRewardVerify(RewardStatus status,
                                               KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        if (rewardAdInteractionListener == null || status == null) {
            return;
        }
        try {
            rewardAdInteractionListener.onExtraRewardVerify(status.getType());
        } catch (Throwable ignored) {
        }
    }

    public static RewardStatus createStatus() {
        return new RewardStatus(1);
    }

    public static boolean hasExtraRewardVerify(KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        if (rewardAdInteractionListener == null) {
            return false;
        }
        try {
            final Method[] methods =
                    rewardAdInteractionListener.getClass().getMethods();
            // getMethods covers public methods, inherited ones included, so a match declared on a
            // superclass or interface also counts.
            for (Method method : methods) {
                if (StringDecoder.decode("").equals(method.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
