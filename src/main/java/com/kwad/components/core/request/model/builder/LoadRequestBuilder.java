/*
 * Fills one LoadRequest through chained setters and hands it out from build; any field never set
 * stays null or false.
 */
package com.kwad.components.core.request.model.builder;

import com.kwad.components.core.request.AdLoadCallback;
import com.kwad.components.core.request.RequestStartListener;
import com.kwad.components.core.request.model.ImpInfo;

/** Builds an ad load request: where the ads go, whether preloading is on, and who hears of it. */
public final class LoadRequestBuilder {
    /**
     * Created once per builder, so every build call returns this same object, and a setter called
     * after build still changes a request already handed out.
     */
    private final LoadRequest request = new LoadRequest();

    public LoadRequestBuilder setImpInfo(ImpInfo impInfo) {
        request.impInfo = impInfo;
        return this;
    }

    public LoadRequestBuilder setPreloadEnabled(boolean preloadEnabled) {
        request.preloadEnabled = preloadEnabled;
        return this;
    }

    public LoadRequestBuilder setRequestStartListener(RequestStartListener listener) {
        request.requestStartListener = listener;
        return this;
    }

    public LoadRequestBuilder setLoadCallback(AdLoadCallback callback) {
        request.loadCallback = callback;
        return this;
    }

    public LoadRequest build() {
        return request;
    }

    /**
     * A plain holder for whoever runs the load; nothing here checks that impInfo or loadCallback
     * is set.
     */
    public static final class LoadRequest {
        public ImpInfo impInfo;
        public boolean preloadEnabled;
        public RequestStartListener requestStartListener;
        public AdLoadCallback loadCallback;
    }
}
