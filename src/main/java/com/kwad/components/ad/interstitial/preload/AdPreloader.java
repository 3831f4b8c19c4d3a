/*
 * Prepares an interstitial ad's video material before display. preload reads the material URL from
 * the template, then picks a strategy from the configured preload cache size in KB. A negative
 * size downloads the whole file into the disk cache, a positive size caches that many KB through a
 * video proxy cache, and zero leaves playback to streaming. It records the chosen download size
 * and type on the template and reports start and failure through InterstitialReporter.
 */
package com.kwad.components.ad.interstitial.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.network.http.ProxyDownloader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.VideoProxyCache;
import com.kwad.sdk.core.videocache.factory.VideoCacheFactory;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.FileUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.File;

public final class AdPreloader {
    public static boolean preload(@NonNull AdTemplate adTemplate) {
        String materialUrl = AdInfoHelper.getMaterialUrl(AdInfoResolver.getAdInfo(adTemplate));
        if (TextUtils.isEmpty(materialUrl)) {
            // A template without a material URL is reported as failed before any start report and
            // yields false.
            InterstitialReporter.getInstance().reportPreloadFailed(adTemplate, StringDecoder.decode(""));
            return false;
        }
        InterstitialReporter.getInstance().reportPreloadStart(adTemplate);

        // Starts true so an already cached file, or streaming mode, returns true with no failure
        // report.
        boolean downloadSuccess = true;
        String failedCauseMsg = "";

        int cacheVideoSize = ConfigHostRules.getPreloadCacheSizeKb();
        if (cacheVideoSize < 0) {
            // 全部使用预加载
            File cacheFile = DiskCacheManager.getInstance().getCachedFile(materialUrl);
            if (!FileUtils.isFileValid(cacheFile)) {
                ProxyDownloader.DownloadResult downloadResult = new ProxyDownloader.DownloadResult();
                downloadSuccess = DiskCacheManager.getInstance().download(materialUrl, downloadResult);
                failedCauseMsg = downloadResult.msg;
            }
            adTemplate.setDownloadSize(cacheFile == null ? 0 : cacheFile.length());
            adTemplate.setDownloadType(2);  // 非流式全部下载
        } else if (cacheVideoSize > 0) {
            // 部分视频内容预缓存
            ProxyDownloader.DownloadResult downloadResult = new ProxyDownloader.DownloadResult();
            VideoProxyCache videoProxyCache;

            // Video cache modes 1 and 2 pick different getCache arguments; any other mode uses the
            // default cache.
            if (ConfigHostRules.getVideoCacheMode() == 1) {
                videoProxyCache = VideoCacheFactory.getCache(ServiceProvider.getContext(), 1, 0);
            } else if (ConfigHostRules.getVideoCacheMode() == 2) {
                videoProxyCache = VideoCacheFactory.getCache(ServiceProvider.getContext(), 1, 1);
            } else {
                videoProxyCache = VideoCacheFactory.getDefaultCache(ServiceProvider.getContext());
            }
            if (!videoProxyCache.isCached(materialUrl)) {
                // The KB setting becomes bytes here, e.g. 500 KB gives 512000 bytes.
                downloadSuccess = videoProxyCache.cache(
                        materialUrl, cacheVideoSize * 1024, downloadResult, null);
            }
            // The message is read even when nothing was downloaded, and is used only if
            // downloadSuccess is false.
            failedCauseMsg = downloadResult.msg;
            adTemplate.setDownloadSize(cacheVideoSize * 1024L);
            adTemplate.setDownloadType(3);  // 非流式部分下载
        } else {
            adTemplate.setDownloadSize(0);
            adTemplate.setDownloadType(1);  // 流式播放
        }

        if (!downloadSuccess) {
            InterstitialReporter.getInstance().reportPreloadFailed(adTemplate, failedCauseMsg);
        }

        return downloadSuccess;
    }

}
