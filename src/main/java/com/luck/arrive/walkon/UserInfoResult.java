/*
 * Holds the user fields read from the server's JSON; parse fills a fresh instance key by key, and
 * SyncManager copies some of them into SessionStore.
 */
package com.luck.arrive.walkon;

import org.json.JSONObject;

/** The user as the app's server knows it. */
public class UserInfoResult {
    public long deviceId;
    public long lastSyncTime;
    public long maxAdWaitTime;
    public boolean rewardEnabled;
    public long rewardTime;

    static UserInfoResult parse(JSONObject json) {
        UserInfoResult user = new UserInfoResult();
        // The key "id" fills deviceId; any missing key leaves 0 or false, which is what optLong
        // and optBoolean return.
        user.deviceId = json.optLong("id");
        user.lastSyncTime = json.optLong("lastSyncTime");
        user.maxAdWaitTime = json.optLong("maxAdWaitTime");
        user.rewardEnabled = json.optBoolean("rewardEnabled");
        user.rewardTime = json.optLong("rewardTime");
        return user;
    }
}
