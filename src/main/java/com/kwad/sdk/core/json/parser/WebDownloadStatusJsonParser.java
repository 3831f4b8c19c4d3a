/*
 * Converts a download status model to and from JSON. The model holds a progress as a double, an
 * int status and a long total byte count, under keys decoded by StringDecoder. The JsonParser
 * methods cast the generic model and delegate to the private helpers, and the writer drops each
 * field that equals zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WebDownloadStatusJsonParser
        implements JsonParser {
    private static void readFromJson(com.kwad.components.core.webview.jshandler.WebDownloadHandler.DownloadStatus status,
            JSONObject json) {
        if (json == null) {
            return;
        }
        // optDouble gives NaN for an absent progress, while optInt and optLong give 0 for the
        // other two fields.
        status.progress = json.optDouble(StringDecoder.decode(""));
        status.status = json.optInt(StringDecoder.decode(""));
        status.totalBytes = json.optLong(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(com.kwad.components.core.webview.jshandler.WebDownloadHandler.DownloadStatus status,
            JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (status.progress != 0.0d) {
            JsonHelper.putValue(json, StringDecoder.decode(""), status.progress);
        }
        if (status.status != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), status.status);
        }
        // A total of 0 bytes is omitted and reads back as 0 through optLong.
        if (status.totalBytes != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), status.totalBytes);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
            JSONObject json) {
        readFromJson((com.kwad.components.core.webview.jshandler.WebDownloadHandler.DownloadStatus) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
            JSONObject json) {
        return writeToJson((com.kwad.components.core.webview.jshandler.WebDownloadHandler.DownloadStatus) model, json);
    }
}
