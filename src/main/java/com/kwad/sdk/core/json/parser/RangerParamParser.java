/*
 * Converts a GroupItemInfo tree to and from JSON. Each node has five string fields, a list of
 * string values and a list of child GroupItemInfo nodes. Strings follow the usual pattern: a JSON
 * null becomes "" on parse, and null or empty strings are left out on write. Each child is built
 * by creating a new GroupItemInfo and calling its parseJson on the matching array element, so the
 * depth of the resulting tree follows the input. On write, both lists are handed to
 * JsonUtils.putValue as they are.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.ranger.data.model.GroupItemInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangerParamParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel groupItemInfo, JSONObject json) {
        parseJson((GroupItemInfo) groupItemInfo, json);
    }

    @Override
    public final JSONObject toJson(JsonModel groupItemInfo, JSONObject json) {
        return toJson((GroupItemInfo) groupItemInfo, json);
    }

    private static void parseJson(GroupItemInfo groupItemInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        groupItemInfo.name = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(groupItemInfo.name)) {
            groupItemInfo.name = "";
        }
        groupItemInfo.type = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(groupItemInfo.type)) {
            groupItemInfo.type = "";
        }
        groupItemInfo.value = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(groupItemInfo.value)) {
            groupItemInfo.value = "";
        }
        // Both lists are replaced with new empty lists on every parse. After a non-null object is
        // parsed they are never null, and an absent key leaves them empty.
        groupItemInfo.values = new ArrayList();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        int i;
        if (jsonArray != null) {
            i = 0;

            for(; i < jsonArray.length(); i++) {
                // Each element is cast to String. A number or JSON null element throws
                // ClassCastException, which aborts the parse with the earlier fields already set.
                groupItemInfo.values.add((String) jsonArray.opt(i));
            }

        }
        groupItemInfo.fieldName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(groupItemInfo.fieldName)) {
            groupItemInfo.fieldName = "";
        }
        groupItemInfo.className = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(groupItemInfo.className)) {
            groupItemInfo.className = "";
        }
        groupItemInfo.children = new ArrayList();
        jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null) {
            for (i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed to the child's parseJson as is.
                BaseJsonModel child = new GroupItemInfo();
                child.parseJson(jsonArray.optJSONObject(i));
                ((List) groupItemInfo.children).add(child);
            }

        }
    }

    private static JSONObject toJson(GroupItemInfo groupItemInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        if ((groupItemInfo.name != null) && (!groupItemInfo.name.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.name);
        }
        if ((groupItemInfo.type != null) && (!groupItemInfo.type.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.type);
        }
        if ((groupItemInfo.value != null) && (!groupItemInfo.value.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.value);
        }
        // The values and children lists are written even when empty, unlike the string fields,
        // which are left out when null or empty.
        JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.values);
        if ((groupItemInfo.fieldName != null) && (!groupItemInfo.fieldName.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.fieldName);
        }
        if ((groupItemInfo.className != null) && (!groupItemInfo.className.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.className);
        }
        JsonUtils.putValue(json, StringDecoder.decode(""), groupItemInfo.children);
        return json;
    }
}
