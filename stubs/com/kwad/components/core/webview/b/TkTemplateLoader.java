// Stand-in for the SDK's TK template loader and renderer: its script engine and templates can't be had. It sets the
// template's page up as the loader does (the page in the host's container, the commands registered and handed to the
// host) and reports the template rendered when the host names one, else failed; no template is drawn.
package com.kwad.components.core.webview.b;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.components.core.webview.jshandler.ContainerSizeHandler;
import com.kwad.components.core.webview.jshandler.HostViewEventHandler;
import com.kwad.sdk.components.BridgeHandlerRegistry;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.BridgeContext;

public class TkTemplateLoader {
    private final long timeoutMs;
    private final Context context;
    private TkTemplateHost host;
    private BridgeHandlerRegistry registry;

    public TkTemplateLoader(long timeoutMs, Context context) {
        this.timeoutMs = timeoutMs;
        this.context = context;
    }

    public void load(Activity activity, AdResultData adResultData, TkTemplateHost host) {
        this.host = host;
        ViewGroup container = host.getTKContainer();
        BridgeContext webView = new BridgeContext(container);
        registry = new BridgeHandlerRegistry();
        AdTemplate template = adResultData.getProceedTemplateList().isEmpty()
                ? null : adResultData.getProceedTemplateList().get(0);
        registerHandlers(webView, new com.kwad.components.core.e.d.AppDownloadHelper(template), registry, container);
        host.a(registry, webView);
        if (TextUtils.isEmpty(host.getTkTemplateId())) {
            host.onTemplateFailed();
        } else {
            host.onTemplateRendered();
        }
    }

    /** Registers the template's commands; hosts add their own. */
    public void registerHandlers(BridgeContext webView, com.kwad.components.core.e.d.AppDownloadHelper helper,
                                 BridgeHandlerRegistry registry, ViewGroup container) {
        registry.register(new ContainerSizeHandler(host));
        HostViewEventHandler events = new HostViewEventHandler();
        registry.register(events);
        host.a(events);
    }

    /** Lets the template's commands go. */
    public void release() {
        if (registry != null) {
            registry.destroy();
        }
    }
}
