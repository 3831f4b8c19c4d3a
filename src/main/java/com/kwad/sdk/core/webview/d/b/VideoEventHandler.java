package com.kwad.sdk.core.webview.d.b;

/** The handler a TK template's video events go to; hosts without a video keep none. */
public class VideoEventHandler {
}
