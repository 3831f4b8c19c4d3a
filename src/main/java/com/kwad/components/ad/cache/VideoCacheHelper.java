package com.kwad.components.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.http.ProxyDownloader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

import java.io.File;

/**
 * Caches an ad's video before the ad is reported ready, in the calling (worker) thread: the config's share of it (all
 * of it when the config says so) goes to a file in the app's cache folder; a video cached before counts when the
 * caller allows it. The listener hears only of success.
 */
public final class VideoCacheHelper {
    private VideoCacheHelper() {
    }

    public static void cacheVideo(AdTemplate template, boolean useCached, AdVideoPreCacheConfig config,
                                  VideoCacheListener listener) {
        if (cache(AdInfoHelper.getMaterialUrl(AdInfoResolver.getAdInfo(template)), useCached, config)) {
            listener.onCacheSuccess();
        }
    }

    private static boolean cache(String url, boolean useCached, AdVideoPreCacheConfig config) {
        Context context = ServiceProvider.getAppContext();
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        File file = DiskCacheManager.cacheFile(context.getCacheDir(), url);
        if (useCached && file.length() > 0) {
            return true;
        }
        long size = config == null || config.continueLoadingAll ? -1 : config.adVideoPreCacheSize * 1024L;
        return DiskCacheManager.fetch(url, file, size, new ProxyDownloader.DownloadResult(), null);
    }
}
