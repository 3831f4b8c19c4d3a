package com.luck.arrive.walkon;

import java.util.EnumMap;
import java.util.Map;

/**
 * The remote policies the screens read, one per key. No policy server is reachable from this build, so each key
 * holds the defaults below: risk control off, short countdowns, ads and rewards on.
 */
public final class PolicyRegistry {
    private static final Map<ConfigHolder.Keys, RiskPolicy> POLICIES = new EnumMap<>(ConfigHolder.Keys.class);

    private PolicyRegistry() {
    }

    public static synchronized RiskPolicy getPolicy(ConfigHolder.Keys key) {
        RiskPolicy policy = POLICIES.get(key);
        if (policy == null) {
            policy = new RiskPolicy();
            POLICIES.put(key, policy);
        }
        return policy;
    }

    public static RiskPolicy getConfig(ConfigHolder.Keys key) {
        return getPolicy(key);
    }

    public static class RiskPolicy {
        /** Red-packet risk control (money hidden, points shown instead). */
        public boolean enabled = false;
        public boolean adEnabled = true;
        public boolean rewardAdEnabled = true;
        public boolean withPayOut = false;
        public boolean autoStartDisabled = false;
        public boolean countDownEnabled = false;
        public boolean countdownEnabled = false;
        public boolean cancelEnabled = true;
        public int delaySeconds = 3;
        public int postDelaySeconds = 0;
        public long countDownSeconds = 3;
        public long firstCountDownSeconds = 3;
        public int countdownSeconds = 3;
        public int countdownMinutes = 10;
        public int showDelaySeconds = 3;
        public int cancelDelaySeconds = 3;
        /** The reward-ad loading timeout; the ad itself is asked for after delaySeconds. */
        public int durationSeconds = 5;
        public int timeoutSeconds = 5;
        public int splashSeconds = 5;
        public int permissionIntervalHours = 24;
        public int cashDoubleTimesLimit = 1;
        /** Daily shakes and shake red packets allowed. */
        public int maxCount = 10;
        public int rewardThreshold = 10;
        /** Raffle award threshold: policyId + throttleLevel * raffles so far. */
        public int policyId = 5;
        public int throttleLevel = 0;
        /** How many times the withdraw guide may show while WeChat is not bound. */
        public int withdrawGuideLimit = 1;
    }
}
