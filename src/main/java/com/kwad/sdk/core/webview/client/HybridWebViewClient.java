/*
 * Tries to answer each WebView resource request from OfflineResourceManager, keyed by url and
 * mUniqueId, when both the per-instance flag and the global ConfigHostRules switch allow it. When
 * either is off, or no offline response exists, the request goes to the default WebViewClient.
 * Both shouldInterceptRequest overloads follow this same path.
 */
package com.kwad.sdk.core.webview.client;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.webview.offline.OfflineResourceManager;
import com.luck.arrive.walkon.StringDecoder;

public class HybridWebViewClient extends WebViewClient {

    /**
     * On by default; AdWebViewClient sets it from its config's hybrid-load flag.
     */
    private boolean needHybridLoad = true;
    /**
     * Empty until a subclass sets it; passed with every offline lookup.
     */
    public String mUniqueId = "";

    public final void setNeedHybridLoad(boolean needLoad) {
        needHybridLoad = needLoad;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (needHybridLoad && ConfigHostRules.isHybridEnabled()) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
            WebResourceResponse res = OfflineResourceManager.getInstance().getOfflineResponse(url, mUniqueId);
            // A null result means no offline copy; the default client then returns null, and the
            // WebView loads the resource from the network.
            if (res == null) {
                return super.shouldInterceptRequest(view, url);
            }
            return res;
        }
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Request-based overload used from API 21; it takes the url from the request, then follows the
     * same lookup as the string overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (needHybridLoad && ConfigHostRules.isHybridEnabled()) {
            String url = request.getUrl().toString();
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);

            WebResourceResponse res = OfflineResourceManager.getInstance().getOfflineResponse(url, mUniqueId);
            if (res == null) {
                return super.shouldInterceptRequest(view, request);
            }
            return res;
        }
        return super.shouldInterceptRequest(view, request);
    }
}
