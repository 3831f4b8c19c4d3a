package com.luck.arrive.walkon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The withdraw options the app's server offers the user: each with its code and type. */
public class JsonMapper {
    public final List<Item> items = new ArrayList<>();

    public static class Item {
        public String code;
        public int type;
    }

    static JsonMapper parse(JSONArray array) {
        JsonMapper mapper = new JsonMapper();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Item item = new Item();
            item.code = json.optString("code", null);
            item.type = json.optInt("type");
            mapper.items.add(item);
        }
        return mapper;
    }
}
