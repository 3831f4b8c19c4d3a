/*
 * Converts a session request model to and from JSON, holding one session id string under a key
 * decoded by StringDecoder. parseJson and toJson cast the generic model and delegate to the
 * private helpers; passing another model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebViewSessionJsonParser
        implements JsonParser {
    private static void readFromJson(com.kwad.components.core.webview.jshandler.WebDownloadHandler.SessionRequest request,
            JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields an empty string when the key is absent.
        request.sessionId = json.optString(StringDecoder.decode(""));
        // a JSON null comes back as the text "null"
        if (JSONObject.NULL.toString().equals(request.sessionId)) {
            request.sessionId = "";
        }
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.jshandler.WebDownloadHandler.SessionRequest request,
            JSONObject json) {
        // When the caller passes an object, the id is added to it and that same object is
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (request.sessionId != null && !request.sessionId.equals("")) {
            JsonHelper.putValue(json, StringDecoder.decode(""), request.sessionId);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
            JSONObject json) {
        readFromJson((com.kwad.components.core.webview.jshandler.WebDownloadHandler.SessionRequest) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
            JSONObject json) {
        return writeToJson((com.kwad.components.core.webview.jshandler.WebDownloadHandler.SessionRequest) model, json);
    }
}
