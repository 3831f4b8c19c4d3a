package com.luck.arrive.walkon;

import org.json.JSONObject;

/** The new-user reward as the app's server grants it (amount in cents). */
public class RewardResult {
    public long syncTime;
    public long amountCents;
    public boolean enabled;

    static RewardResult parse(JSONObject json) {
        RewardResult reward = new RewardResult();
        reward.syncTime = json.optLong("syncTime");
        reward.amountCents = json.optLong("amount");
        reward.enabled = json.optBoolean("enabled");
        return reward;
    }
}
