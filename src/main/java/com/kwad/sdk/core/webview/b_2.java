package com.kwad.sdk.core.webview;

import android.view.ViewGroup;

/** The page a TK template or web card runs in, as its bridge commands get it: the view it shows in. */
public class b_2 {
    public final ViewGroup container;

    public b_2(ViewGroup container) {
        this.container = container;
    }
}
