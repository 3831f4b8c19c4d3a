package com.kwad.sdk.core.webview;

/** The SDK's ad web view, as its clients see it: what its page, load and actions tell their listeners. */
public final class KsAdWebView {
    private KsAdWebView() {
    }

    public interface PageListener {
        void onPageStart();

        void onPageFinished();

        void onReceivedHttpError(int errorCode, String description, String failingUrl);
    }

    public interface LoadListener {
        void onSuccess();

        void onFailed();
    }

    /** Hears the page's actions (the client holds it for the page). */
    public interface ActionListener {
    }
}
