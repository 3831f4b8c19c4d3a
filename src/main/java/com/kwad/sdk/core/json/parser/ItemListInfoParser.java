/*
 * Converts an ItemListInfo, whose only field is a list of NameValueInfo entries, to and from a
 * JSONObject. parseJson and toJson cast the model and delegate to the private helpers. Each array
 * element is parsed by its own new NameValueInfo, so per-entry field handling lives in that model
 * and not here.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.item.model.ItemListInfo;
import com.kwad.sdk.ranger.item.model.NameValueInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link ItemListInfo} from and to JSON.
 */
public final class ItemListInfoParser implements JsonParser {
    private static void readItemListInfo(ItemListInfo itemListInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new list replaces the old one on each read, so an absent array gives an empty list.
        // Entries are added in array order, and an element that is not an object still adds an
        // entry parsed from null.
        itemListInfo.items = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                NameValueInfo nameValueInfo = new NameValueInfo();
                nameValueInfo.parseJson(array.optJSONObject(i));
                itemListInfo.items.add(nameValueInfo);
            }
        }
    }

    /**
     * Writes into the caller's object when one is given, otherwise into a new one, and returns
     * whichever was used. The list is written with no emptiness check.
     */
    private static JSONObject writeItemListInfo(ItemListInfo itemListInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), itemListInfo.items);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readItemListInfo((ItemListInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeItemListInfo((ItemListInfo) jsonModel, json);
    }
}
