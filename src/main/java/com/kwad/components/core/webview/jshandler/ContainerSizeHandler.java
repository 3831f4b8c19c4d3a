/*
 * Answers the template's size query. Each call makes a fresh Size, lets the host fill it through b
 * and sends it back on the callback. onDestroy drops the host, and calls made after that get no
 * answer.
 */
package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.core.webview.b.TkTemplateHost;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/** The template asks for the size of its container; the host fills it in (in dp). */
public final class ContainerSizeHandler implements BridgeHandler {
    private TkTemplateHost host;

    public ContainerSizeHandler(TkTemplateHost host) {
        this.host = host;
    }

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, @NonNull BridgeCallback callback) {
        // After onDestroy the host is null and the callback is never invoked, so the page's call
        // goes unanswered.
        if (host != null) {
            // Starts at 0 by 0, so any field the host leaves unset goes back as 0.
            Size size = new Size();
            host.b(size);
            callback.onSuccess(size);
        }
    }

    @Override
    public void onDestroy() {
        host = null;
    }

    public static final class Size implements JsonModel {
        public int width;
        public int height;

        @Override
        public void parseJson(@Nullable JSONObject json) {
            // A null object keeps the current values, and a missing key reads as 0 through optInt.
            if (json != null) {
                width = json.optInt(StringDecoder.decode(""));
                height = json.optInt(StringDecoder.decode(""));
            }
        }

        @Override
        public JSONObject toJson() {
            // Builds a new object on each call, so changes to it do not touch this Size.
            JSONObject json = new JSONObject();
            JsonUtils.putValue(json, StringDecoder.decode(""), width);
            JsonUtils.putValue(json, StringDecoder.decode(""), height);
            return json;
        }
    }
}
