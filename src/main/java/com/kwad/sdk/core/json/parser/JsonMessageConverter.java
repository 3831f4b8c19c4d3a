/*
 * Maps the single message string of MessageHandler.MessageParams to and from a JSONObject, under
 * the key that StringDecoder.decode returns. parseJson fills the model and toJson writes it back,
 * and both treat an empty message as absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.MessageHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsonMessageConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast runs before the null check, so a model of another type throws
        // ClassCastException even when json is null.
        MessageHandler.MessageParams jsonMessageParams = (MessageHandler.MessageParams) jsonModel;
        if (json == null) {
            return;
        }
        jsonMessageParams.message = json.optString(StringDecoder.decode(""));
        // For a JSON null value, optString gives the text "null", which is replaced by "", the
        // same value a missing key yields. A real string "null" is cleared too.
        if (JSONObject.NULL.toString().equals(jsonMessageParams.message)) {
            jsonMessageParams.message = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        MessageHandler.MessageParams jsonMessageParams = (MessageHandler.MessageParams) jsonModel;
        // A caller-supplied object is filled in place and returned; otherwise a fresh one is
        // built.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // Null and empty messages are not written, so parsing the output restores "".
        if (jsonMessageParams.message != null && !jsonMessageParams.message.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), jsonMessageParams.message);
        }
        return result;
    }
}
