/*
 * Converts a TKAdLiveShopItemInfo to and from a JSONObject. The model has four string fields:
 * itemId, imageUrl, title and price. parseJson and toJson cast the model and delegate to the
 * private helpers. Each field follows the same pattern. On read, optString fills the field and a
 * JSON null, which arrives as the text "null", becomes "". On write, the field is emitted only
 * when it is non-null and non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link TKAdLiveShopItemInfo} from and to JSON.
 */
public final class ShopItemInfoParser implements JsonParser {
    /**
     * A null object leaves all four fields unchanged.
     */
    private static void readShopItemInfo(TKAdLiveShopItemInfo shopItemInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing entry reads as "", so after this method runs none of the four fields is null.
        shopItemInfo.itemId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(shopItemInfo.itemId)) {
            shopItemInfo.itemId = "";
        }
        shopItemInfo.imageUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(shopItemInfo.imageUrl)) {
            shopItemInfo.imageUrl = "";
        }
        shopItemInfo.title = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(shopItemInfo.title)) {
            shopItemInfo.title = "";
        }
        // price is kept as text, so a numeric JSON value such as 9.9 is stored as "9.9" and
        // written back as a string.
        shopItemInfo.price = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(shopItemInfo.price)) {
            shopItemInfo.price = "";
        }
    }

    /**
     * Fields are written in the same order they are read. A model with only title set produces an
     * object holding just that one entry.
     */
    private static JSONObject writeShopItemInfo(TKAdLiveShopItemInfo shopItemInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String itemId = shopItemInfo.itemId;
        if (itemId != null && !itemId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), shopItemInfo.itemId);
        }
        String imageUrl = shopItemInfo.imageUrl;
        if (imageUrl != null && !imageUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), shopItemInfo.imageUrl);
        }
        String title = shopItemInfo.title;
        if (title != null && !title.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), shopItemInfo.title);
        }
        String price = shopItemInfo.price;
        // An empty price is left out rather than written as "".
        if (price != null && !price.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), shopItemInfo.price);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readShopItemInfo((TKAdLiveShopItemInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeShopItemInfo((TKAdLiveShopItemInfo) jsonModel, json);
    }
}
