package com.kwad.sdk.components;

import com.kwad.sdk.core.webview.handler.BridgeHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The bridge commands registered for a TK template or web page; they are let go with the page. */
public class BridgeHandlerRegistry {
    private final List<BridgeHandler> handlers = new CopyOnWriteArrayList<>();

    public void register(BridgeHandler handler) {
        handlers.add(handler);
    }

    public void destroy() {
        for (BridgeHandler handler : handlers) {
            handler.onDestroy();
        }
        handlers.clear();
    }
}
