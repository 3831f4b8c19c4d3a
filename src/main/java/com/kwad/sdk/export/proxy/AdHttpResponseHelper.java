package com.kwad.sdk.export.proxy;

/** Tells an optional {@link AdHttpResponseListener} of a download's steps. */
public final class AdHttpResponseHelper {
    private AdHttpResponseHelper() {
    }

    public static void notifyResponseStart(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseStart();
        }
    }

    /** True when the listener asks to stop. */
    public static boolean notifyResponseProgress(AdHttpResponseListener listener, long downloaded, long total) {
        return listener != null && listener.onResponseProgress(downloaded, total);
    }

    public static void notifyResponseEnd(AdHttpResponseListener listener) {
        if (listener != null) {
            listener.onResponseEnd();
        }
    }
}
