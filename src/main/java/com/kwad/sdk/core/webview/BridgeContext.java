package com.kwad.sdk.core.webview;

import android.view.ViewGroup;

/** The page a TK template or web card runs in, as its bridge commands get it: the view it shows in. */
public class BridgeContext {
    public final ViewGroup container;

    public BridgeContext(ViewGroup container) {
        this.container = container;
    }
}
