package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

/** Holder of the JS handler model {@link a}. */
public final class ak {
    private ak() {
    }

    /** JSON model converted by {@link com.kwad.sdk.core.b.a.cm}. */
    public static class a extends BaseJsonModel implements ConvertibleModel {
        public boolean WI;
        public String WJ;
        public int WK;
        public com.kwad.sdk.core.webview.d.b.WebCardPayload WL;
    }
}
