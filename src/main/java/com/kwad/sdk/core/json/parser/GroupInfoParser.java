/*
 * Converts a RangerInfo.GroupInfo to and from a JSONObject: parseJson and toJson cast the model
 * and hand it to the private read and write helpers, which hold all the field logic. Reading fills
 * name, expanded and a newly built items list, and each entry parses its own array element.
 * Writing leaves out an empty name and a false flag, so a field at its default is absent from the
 * output and reads back as that same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.group.RangerInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link RangerInfo.GroupInfo} from and to JSON.
 */
public final class GroupInfoParser implements JsonParser {
    /**
     * Returns early on a null object, so the model keeps all its current fields, including the
     * previous items list.
     */
    private static void readGroupInfo(RangerInfo.GroupInfo groupInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        groupInfo.name = json.optString(StringDecoder.decode(""));
        // For a JSON null, optString gives the text "null". That text, like a literal "null"
        // string, is stored as "".
        if (JSONObject.NULL.toString().equals(groupInfo.name)) {
            groupInfo.name = "";
        }
        groupInfo.expanded = json.optBoolean(StringDecoder.decode(""));
        // The list is replaced on every non-null read, so a missing or non-array value leaves it
        // empty rather than null. A non-object element still adds an entry, built from the null
        // that optJSONObject returns.
        groupInfo.items = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                RangerInfo.GroupItemInfo groupItemInfo = new RangerInfo.GroupItemInfo();
                groupItemInfo.parseJson(array.optJSONObject(i));
                groupInfo.items.add(groupItemInfo);
            }
        }
    }

    private static JSONObject writeGroupInfo(RangerInfo.GroupInfo groupInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String name = groupInfo.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupInfo.name);
        }
        boolean expanded = groupInfo.expanded;
        if (expanded) {
            JsonUtils.putValue(json, StringDecoder.decode(""), expanded);
        }
        // The items list is passed on every write, unlike name and expanded, which are skipped at
        // their defaults.
        JsonUtils.putValue(json, StringDecoder.decode(""), groupInfo.items);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readGroupInfo((RangerInfo.GroupInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeGroupInfo((RangerInfo.GroupInfo) jsonModel, json);
    }
}
