package com.kwad.components.core.webview.b;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.components.core.webview.jshandler.ContainerSizeHandler;
import com.kwad.components.core.webview.jshandler.HostViewEventHandler;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.components.BridgeHandlerRegistry;
import com.kwad.sdk.core.webview.BridgeContext;
import com.kwad.sdk.widget.TouchCoordsView;

/** The host of a TK template: where it shows, which template it is, and what it hears while the template runs. */
public interface TkTemplateHost {
    /** The template could not be rendered. */
    void onTemplateFailed();

    /** The template is rendered and can be shown. */
    void onTemplateRendered();

    /** Another template callback, which hosts may ignore. */
    void bG();

    /** Fills in the size of the template's container, in dp. */
    void b(ContainerSizeHandler.Size size);

    String getTKReaderScene();

    String getTkTemplateId();

    FrameLayout getTKContainer();

    TouchCoordsView getTouchCoordsView();

    void a(@Nullable com.kwad.sdk.core.webview.d.b.VideoEventHandler videoEventHandler);

    /** The handler through which the host tells the template how its view fares. */
    void a(HostViewEventHandler jsHandler);

    /** The template asked to be closed. */
    void a(@Nullable WebCloseStatus status);

    /** The template's commands are registered. */
    void a(BridgeHandlerRegistry registry, BridgeContext webView);

    void a(com.kwad.components.core.webview.b.a.p event);

    void a(com.kwad.components.core.webview.b.a.o event);

    void a(com.kwad.components.core.webview.b.b.t event);

    void a(com.kwad.components.core.webview.b.b.m event);
}
