/*
 * Turns the page's playable report into a PlayableInfo for one listener. handleJsCall parses the
 * params string as a JSON object, wraps it and calls the listener. onDestroy drops the listener,
 * and calls made after that are ignored. The bridge callback is never answered.
 */
package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/** The playable ad's page reports its state through this command; the listener gets it as a {@link PlayableInfo}. */
public final class PlayableInfoHandler implements BridgeHandler {
    private PlayableListener listener;

    public PlayableInfoHandler(PlayableListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, @NonNull BridgeCallback callback) {
        // Nothing is parsed once onDestroy has run, or when no listener was given.
        if (listener == null) {
            return;
        }
        // Params that are not a JSON object throw JSONException, which is logged, and the listener
        // is not called.
        try {
            PlayableInfo info = new PlayableInfo();
            info.parseJson(new JSONObject(params));
            listener.onPlayableInfo(info);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    public interface PlayableListener {
        void onPlayableInfo(PlayableInfo playableInfo);
    }

    /** The playable page's report, passed on as the page wrote it. */
    public static final class PlayableInfo implements JsonModel {
        /**
         * Starts as an empty object, and parseJson maps null to a new empty one, so toJson never
         * returns null. toJson returns this same object, so a caller's change to it shows in the
         * info.
         */
        private JSONObject data = new JSONObject();

        @Override
        public void parseJson(@Nullable JSONObject json) {
            data = json == null ? new JSONObject() : json;
        }

        @Override
        public JSONObject toJson() {
            return data;
        }
    }
}
