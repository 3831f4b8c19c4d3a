package com.kwad.components.core.webview.jshandler;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.b.TkTemplateLoader;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.BridgeContext;
import com.kwad.sdk.core.webview.handler.BridgeCallback;
import com.kwad.sdk.core.webview.handler.BridgeHandler;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The template's close command: it names the kind of close, which {@link #onClose} hears. The page, the ad's download
 * helper and the template's loader it belongs to are kept for the host's subclass.
 */
public class CloseCommandHandler implements BridgeHandler {
    protected final BridgeContext webView;
    protected final com.kwad.components.core.e.d.AppDownloadHelper helper;
    protected final TkTemplateLoader loader;

    public CloseCommandHandler(BridgeContext webView, com.kwad.components.core.e.d.AppDownloadHelper helper,
                               TkTemplateLoader loader) {
        this.webView = webView;
        this.helper = helper;
        this.loader = loader;
    }

    @NonNull
    @Override
    public String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public void handleJsCall(String params, @NonNull BridgeCallback callback) {
        try {
            onClose(new JSONObject(params).optInt(StringDecoder.decode("")));
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
    }

    /** The template asked to close; the id is the kind of close. */
    public void onClose(int id) {
    }

    @Override
    public void onDestroy() {
    }
}
