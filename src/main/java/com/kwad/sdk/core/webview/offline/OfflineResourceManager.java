/*
 * Keeps one process-wide list of offline H5 packages and answers a URL from the first package, in
 * the order they were added, whose interceptor returns a response. Packages are only added here,
 * each at most once by equals, and none is removed in this class.
 */
package com.kwad.sdk.core.webview.offline;

import android.webkit.WebResourceResponse;

import com.kwad.sdk.core.webview.offline.util.WebViewLoadReporter;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.service.ServiceProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The offline H5 packages that are on the device; answers a page's requests from them. */
public final class OfflineResourceManager {
    private static final OfflineResourceManager INSTANCE = new OfflineResourceManager();
    /**
     * A CopyOnWriteArrayList lets getOfflineResponse iterate over a snapshot while another thread
     * adds a package, without a ConcurrentModificationException.
     */
    private final List<AppPackageInfo> packages = new CopyOnWriteArrayList<>();
    /**
     * Fixed once, when the singleton is created at class initialization.
     */
    private final long startTime = System.currentTimeMillis();

    public static OfflineResourceManager getInstance() {
        return INSTANCE;
    }

    public void addPackage(AppPackageInfo info) {
        // Null is ignored, and a package equal to one already held is not added again.
        if (info != null && !packages.contains(info)) {
            packages.add(info);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /** The first package's response for the URL; null when no package holds it. */
    public WebResourceResponse getOfflineResponse(String url, String uniqueId) {
        for (AppPackageInfo info : packages) {
            // A fresh LoadResult for each package, so one package's load details do not carry into
            // the next attempt.
            WebViewLoadReporter.LoadResult result = new WebViewLoadReporter.LoadResult();
            WebResourceResponse response = OfflineResourceInterceptor.interceptRequest(
                    ServiceProvider.getContext(), url, info, result, true);
            // The earliest added package that returns a response wins; with no packages the loop
            // never runs and the method returns null.
            if (response != null) {
                return response;
            }
        }
        return null;
    }
}
