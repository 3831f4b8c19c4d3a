package com.luck.arrive.walkon;

import org.json.JSONObject;

/** One withdraw record as the app's server sends it: the amount in cents, when, and its state. */
public class JsonParser {
    public int amount;
    public String time;
    public String state;

    public static JsonParser parse(JSONObject json) {
        JsonParser record = new JsonParser();
        record.amount = json.optInt("amount");
        record.time = json.optString("time");
        record.state = json.optString("state");
        return record;
    }
}
