package com.kwad.sdk.export.proxy;

/** Hears a download's start, progress (true stops it) and end. */
public interface AdHttpResponseListener {
    void onResponseStart();

    boolean onResponseProgress(long downloaded, long total);

    void onResponseEnd();
}
