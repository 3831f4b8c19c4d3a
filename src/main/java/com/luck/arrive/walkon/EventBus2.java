/*
 * Sends four requests to the app's server through AdManager, each with an empty JSON body. Each
 * passes AdManager.answer the caller's Callback and a lambda that parses or casts the raw result
 * into the type that callback expects: parsed user info or reward results, a Number for the raffle
 * amount, a Boolean for the award. The class has only static methods and cannot be instantiated.
 */
package com.luck.arrive.walkon;

import org.json.JSONObject;

/** The client of the app's server for the user and rewards: user info, the new-user reward, raffle amounts and awards. */
public final class EventBus2 {
    private EventBus2() {
    }

    public static void load(Callback<UserInfoResult> callback) {
        AdManager.getInstance().send("user", new JSONObject(),
                AdManager.answer(callback, result -> UserInfoResult.parse((JSONObject) result)));
    }

    public static void request(Callback<RewardResult> callback) {
        AdManager.getInstance().send("reward/new-user", new JSONObject(),
                AdManager.answer(callback, result -> RewardResult.parse((JSONObject) result)));
    }

    public static void fetchRaffleAmount(Callback<Object> callback) {
        AdManager.getInstance().send("raffle", new JSONObject(), AdManager.answer(callback, result -> (Number) result));
    }

    public static void fetchAward(Callback<Object> callback) {
        AdManager.getInstance().send("raffle/award", new JSONObject(), AdManager.answer(callback, result -> (Boolean) result));
    }
}
