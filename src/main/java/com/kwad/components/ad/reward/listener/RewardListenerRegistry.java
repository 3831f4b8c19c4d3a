/*
 * Keeps one host listener per template id in a static concurrent map, so any thread can register,
 * look up or drop a listener. Registering an id again replaces its listener.
 */
package com.kwad.components.ad.reward.listener;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The host's reward listeners by the unique id of the ad template they listen to. */
public final class RewardListenerRegistry {
    private static final Map<String, KsRewardVideoAd.RewardAdInteractionListener> LISTENERS = new ConcurrentHashMap<>();

    private RewardListenerRegistry() {
    }

    public static void register(String uniqueId, KsRewardVideoAd.RewardAdInteractionListener listener) {
        // Null ids and null listeners are ignored, since ConcurrentHashMap rejects null keys and
        // values.
        if (uniqueId != null && listener != null) {
            LISTENERS.put(uniqueId, listener);
        }
    }

    public static void unregister(String uniqueId) {
        if (uniqueId != null) {
            LISTENERS.remove(uniqueId);
        }
    }

    public static KsRewardVideoAd.RewardAdInteractionListener getListener(String uniqueId) {
        // Returns null for a null id and for an unknown one.
        return uniqueId == null ? null : LISTENERS.get(uniqueId);
    }
}
