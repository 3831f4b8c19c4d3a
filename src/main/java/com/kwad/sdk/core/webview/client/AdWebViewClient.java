/*
 * Handles navigation, page lifecycle callbacks and load reporting for ad web pages, on top of
 * HybridWebViewClient's offline resource interception. shouldOverrideUrlLoading gates each
 * navigation on a ClientConfig: a missing config or an expired time window blocks it. Otherwise
 * handleCustomUrl may pass the url to an external activity or to DeepLinkService before default
 * handling applies. ClientConfig holds the context, listeners, ad template and flags that all
 * callbacks read. setClientConfig must run before any navigation is allowed, and it also passes
 * the hybrid-load flag to the parent. Page start, finish and errors are recorded under mUniqueId
 * and forwarded to the page listener.
 */
package com.kwad.sdk.core.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.report.ReportInfo.ClientParams;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.offline.util.WebViewLoadReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.DeepLinkService;
import com.luck.arrive.walkon.StringDecoder;

public class AdWebViewClient extends HybridWebViewClient {

    /**
     * Null until setClientConfig runs; every callback null-checks it, and while it is null
     * shouldOverrideUrlLoading blocks all navigation.
     */
    private ClientConfig clientConfig;

    /**
     * Returns true when the url was consumed here and false when the WebView should load it. Any
     * exception, such as a null url or a failed startActivity, is logged and treated as not
     * handled.
     */
    private boolean handleCustomUrl(String url) {
        try {
            // Urls with these prefixes are left to the WebView to load normally.
            if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
                return false;
            }
            if (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""))) {
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                if (clientConfig != null) {
                    clientConfig.getContext().startActivity(intent);
                }
                // Counts as handled even when the config is null and no activity was started, so
                // the WebView still does not load the url.
                return true;
            }

            // Deep links are tried only when a config exists and its service flag is on; otherwise
            // the url falls through to default handling.
            if (clientConfig == null || !clientConfig.isServiceEnabled()) {
                return false;
            }
            int result = ServiceProvider.get(DeepLinkService.class).openDeepLink(
                    clientConfig.getContext(), url);
            // 1 means the link was opened; only -1 is reported as a failure
            if (result == 1) {
                if (clientConfig.getLoadListener() != null) {
                    clientConfig.getLoadListener().onSuccess();
                }
                AdReportHelper.reportSuccess(
                        clientConfig.getAdTemplate(),
                        "",
                        2,
                        null);
            } else {
                // For example, a result of 0 notifies onFailed but sends no failure report.
                if (clientConfig.getLoadListener() != null) {
                    clientConfig.getLoadListener().onFailed();
                }
                if (result == -1) {
                    AdReportHelper.reportFailure(
                            clientConfig.getAdTemplate(),
                            "",
                            2,
                            null);
                }
            }
            // Every deep-link result, success or failure, counts as handled, so the WebView never
            // loads these urls itself.
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return false;
    }

    /**
     * This id keys both the load-stage records here and the parent's offline resource lookups, so
     * set it before loading.
     */
    public final void setUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    public final ClientConfig getClientConfig() {
        return clientConfig;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Records the finish stage under mUniqueId even when no config or page listener is set.
        WebViewLoadReporter.recordValue(mUniqueId, StringDecoder.decode(""));
        if (clientConfig != null && clientConfig.getPageListener() != null) {
            clientConfig.getPageListener().onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewLoadReporter.recordValue(mUniqueId, StringDecoder.decode(""));
        if (clientConfig != null && clientConfig.getPageListener() != null) {
            clientConfig.getPageListener().onPageStart();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
        if (clientConfig != null && clientConfig.getPageListener() != null) {
            clientConfig.getPageListener().onReceivedHttpError(errorCode, description, failingUrl);
        }
        // Failures are reported by failing url and description, whether or not a config is
        // present.
        WebViewLoadReporter.reportFailure(failingUrl, description);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // RenderProcessGoneDetail and didCrash exist only from API 26. A crashed renderer is
        // reported as handled by returning true; every other case defers to the default
        // WebViewClient behaviour.
        boolean crashed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && detail != null
                && detail.didCrash();
        return crashed || super.onRenderProcessGone(view, detail);
    }

    public final void setClientConfig(ClientConfig config) {
        clientConfig = config;
        // The config must be non-null; a null argument throws NullPointerException on this line.
        setNeedHybridLoad(clientConfig.isHybridLoadEnabled());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // Each navigation attempt is recorded before the gate below decides whether to allow it.
        WebViewLoadReporter.recordValue(mUniqueId, StringDecoder.decode(""));
        if (clientConfig != null) {
            // With a timeout enabled, navigation is blocked outright once the window has passed.
            if (!clientConfig.isWithinTimeWindow()) {
                return true;
            }
            boolean handled = handleCustomUrl(url);
            if (handled) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Without a config, every navigation is blocked.
        return true;
    }

    /**
     * Builder-style settings read by AdWebViewClient and exposed through getters. Every setter
     * returns this for chaining, except setStartTimeMillis.
     */
    public static final class ClientConfig {
        private final Context mContext;
        private KsAdWebView.PageListener pageListener;
        private KsAdWebView.LoadListener loadListener;
        private KsAdWebView.ActionListener actionListener;
        private ClientParams clientParams;

        private boolean reportEnabled = true;
        private boolean serviceEnabled = true;
        private boolean hybridLoadEnabled = true;

        /** 超时参数 */
        private boolean timeoutEnabled = false;
        /**
         * Length of the navigation window in milliseconds; it applies only after
         * enableTimeout(true).
         */
        private long timeoutMillis = 600;
        /**
         * A value of 0 means no start time; when the timeout is enabled, isWithinTimeWindow then
         * reports false.
         */
        private long startTimeMillis = 0;
        private AdTemplate mAdTemplate;
        private boolean forceEnabled;

        public ClientConfig(Context context) {
            mContext = context;
        }

        private boolean isTimeoutEnabled() {
            return timeoutEnabled;
        }

        public final boolean isServiceEnabled() {
            return serviceEnabled;
        }

        public final boolean isHybridLoadEnabled() {
            return hybridLoadEnabled;
        }

        public final boolean isReportEnabled() {
            return reportEnabled;
        }

        public final boolean isForceEnabled() {
            return forceEnabled;
        }

        /**
         * Example: start 10000 and timeout 600 give true at 10500 and 10600 but false at 10700.
         * With a start of 0, the result is always false while the timeout is enabled.
         */
        public final boolean isWithinTimeWindow() {
            if (!isTimeoutEnabled()) {
                return true;
            }
            long timeNow = System.currentTimeMillis();
            if (startTimeMillis > 0 && timeNow - startTimeMillis <= timeoutMillis) {
                return true;
            }
            return false;
        }

        public final ClientConfig setLoadListener(KsAdWebView.LoadListener listener) {
            loadListener = listener;
            return this;
        }

        /**
         * Compared against System.currentTimeMillis, so the value must be wall-clock milliseconds
         * from the same clock.
         */
        public final void setStartTimeMillis(long time) {
            startTimeMillis = time;
        }

        public final ClientConfig setPageListener(KsAdWebView.PageListener listener) {
            pageListener = listener;
            return this;
        }

        public final ClientConfig enableTimeout(boolean enabled) {
            timeoutEnabled = enabled;
            return this;
        }

        public final ClientConfig setServiceEnabled(boolean enabled) {
            serviceEnabled = enabled;
            return this;
        }

        public final ClientConfig setClientParams(ClientParams params) {
            clientParams = params;
            return this;
        }

        public final ClientConfig setReportEnabled(boolean enabled) {
            reportEnabled = enabled;
            return this;
        }

        public final ClientConfig enableForce(boolean enabled) {
            forceEnabled = enabled;
            return this;
        }

        public final ClientConfig setActionListener(KsAdWebView.ActionListener listener) {
            actionListener = listener;
            return this;
        }

        public final ClientConfig setAdTemplate(AdTemplate adTemplate) {
            mAdTemplate = adTemplate;
            return this;
        }

        public final AdTemplate getAdTemplate() {
            return mAdTemplate;
        }

        public final ClientParams getClientParams() {
            return clientParams;
        }

        public final Context getContext() {
            return mContext;
        }

        public final KsAdWebView.PageListener getPageListener() {
            return pageListener;
        }

        public final KsAdWebView.LoadListener getLoadListener() {
            return loadListener;
        }

        public final KsAdWebView.ActionListener getActionListener() {
            return actionListener;
        }
    }
}
