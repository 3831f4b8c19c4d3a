/*
 * Loads reward video ads for a scene and reports each stage to the caller's listener.
 * loadRewardVideoAd builds a request whose preloading is governed by a scene switch. On success it
 * filters the returned templates, wraps the whole result in one RewardVideoAdImpl and delivers it
 * through onRewardVideoResult on the UI thread. It then signals onRewardVideoAdLoad once the ad is
 * ready: at once for preview, playable or image ads, or after the video is cached. Failures go
 * through onError, which reports them and forwards them to the listener on the UI thread.
 */
package com.kwad.components.ad.reward.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.reward.RewardVideoAdImpl;
import com.kwad.components.ad.reward.monitor.RewardMonitor;
import com.kwad.components.ad.reward.monitor.RewardPreCacheMonitor;
import com.kwad.components.core.request.AdLoadCallback;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.switches.SceneSwitchManager;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.IoUtils;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwad.sdk.utils.TraceUtils;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class RewardVideoLoader {

    public static void loadRewardVideoAd(KsScene scene, @NonNull final KsLoadManager.RewardVideoAdListener listener) {
        // elapsedRealtime is monotonic, so the load durations reported later do not shift with
        // wall-clock changes.
        final long loadStartTime = SystemClock.elapsedRealtime();
        final SceneImpl sceneImpl = SceneImpl.covert(scene);
        RewardMonitor.reportLoadStart(true, sceneImpl.getPosId());
        final boolean isPreloadEnabled = SceneSwitchManager.getInstance().isEnabled(sceneImpl, StringDecoder.decode(""));

        sceneImpl.setAdStyle(2);
        KsAdLoadManager.getInstance().loadAd(new com.kwad.components.core.request.model.builder.LoadRequestBuilder()
                .setImpInfo(new ImpInfo(sceneImpl))
                .setPreloadEnabled(isPreloadEnabled)
                .setRequestStartListener(new com.kwad.components.core.request.RequestStartListener() {
                    @WorkerThread
                    @Override
                    public void onRequestStart() {
                        RewardMonitor.reportRequestStart(true, sceneImpl.posId);
                    }
                })
                .setLoadCallback(new AdLoadCallback() {
                    @Override
                    public void onSuccess(@NonNull AdResultData adResultData, boolean fromCache) {
                        RewardMonitor.reportRequestSuccess(true, sceneImpl.posId);
                        List<AdTemplate> adTemplates = adResultData.getProceedTemplateList();
                        // Templates the filter rejects are dropped here, and an empty result is
                        // treated as empty data.
                        List<AdTemplate> templateList = filterTemplates(sceneImpl, adTemplates);
                        if (templateList.isEmpty()) {
                            // A test error message on the result, when present, replaces the
                            // default empty-data message.
                            onError(NetworkError.EMPTY_DATA.errorCode, TextUtils.isEmpty(adResultData.testErrorMsg) ? NetworkError.EMPTY_DATA.msg : adResultData.testErrorMsg);
                            TraceUtils.trace(StringDecoder.decode(""), StringDecoder.decode(""));
                            return;
                        }
                        AdVideoPreCacheConfig config = AdResultData.obtainVideoPreCacheConfig(adResultData, ConfigHostRules.getPreCacheSetting());
                        final List<KsRewardVideoAd> ksAdList = new ArrayList<>();
                        // Only the first filtered template feeds the pre-cache and data-loaded
                        // monitoring, while the ad itself wraps the whole result data.
                        AdTemplate adTemplate = templateList.get(0);
                        // ksAdList therefore holds exactly one ad.
                        ksAdList.add(new RewardVideoAdImpl(adResultData));

                        RewardPreCacheMonitor.report(adTemplate, fromCache, config);
                        RewardMonitor.reportDataLoaded(true, templateList.get(0), templateList.size(), loadStartTime);
                        KCLogReporter.ReportClient.CORE_CONVERT.buildMethodCheck(BusinessType.AD_REWARD, StringDecoder.decode(""))
                                .report();

                        // Both listener calls run on the UI thread, each in its own try, so a
                        // throw from the first does not skip the second. The second is invoked by
                        // reflection under a decoded name with the ad count, so a listener lacking
                        // that method is tolerated.
                        IoUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    KsAdLoadManager.getInstance().addLoadedAds(ksAdList);
                                    listener.onRewardVideoResult(ksAdList);
                                } catch (Throwable tr) {
                                    // do nothing
                                }
                                try {
                                    ReflectUtils.invokeMethod(listener, StringDecoder.decode(""), ksAdList.size());
                                } catch (Throwable tr) {
                                    // do nothing
                                }
                            }
                        });

                        // The loop and the cache callbacks share this list, and every ready
                        // notification passes this same list object.
                        List<KsRewardVideoAd> readyAds = new ArrayList<>();
                        RewardMonitor.reportCacheStart(true, adTemplate);

                        // Only the immediate-ready branch sets this; a video ad waiting on its
                        // cache leaves it false.
                        boolean hasLoadResultCallBack = false;
                        for (KsRewardVideoAd ksAd : ksAdList) {
                            AdTemplate rvAdTemplate = ((RewardVideoAdImpl) ksAd).getAdTemplate();
                            final AdInfo adInfo = AdInfoResolver.getAdInfo(rvAdTemplate);
                            // Preview, playable and image ads need no video cache, so they are
                            // reported ready right away.
                            if (rvAdTemplate.isNativeRewardPreview || AdInfoHelper.isPlayableEnabled(adInfo)
                                    || AdInfoHelper.isImageMaterial(adInfo)) {
                                hasLoadResultCallBack = true;
                                readyAds.add(ksAd);
                                notifyAdLoaded(listener, readyAds);
                            } else {
                                // The ad is reported as loaded only after its video has been cached
                                final KsRewardVideoAd rewardVideoAd = ksAd;
                                // The listener handles only success; if caching never succeeds, no
                                // ready callback follows for this ad.
                                com.kwad.components.ad.cache.VideoCacheHelper.cacheVideo(rvAdTemplate, true, config, new com.kwad.components.ad.cache.VideoCacheListener() {
                                    @Override
                                    public void onCacheSuccess() {
                                        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                                        readyAds.add(rewardVideoAd);
                                        notifyAdLoaded(listener, readyAds);
                                    }
                                });
                            }
                        }
                        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        // A cache failure is reported when no ad took the immediate branch and no
                        // cache callback has added an ad by this point. Otherwise the load is
                        // marked finished.
                        if (!hasLoadResultCallBack && readyAds.isEmpty()) {
                            onError(NetworkError.CACHE_FAILED.errorCode, NetworkError.CACHE_FAILED.msg);
                            TraceUtils.trace(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            RewardMonitor.reportLoadFinished(true, templateList.get(0), templateList.size(), loadStartTime);
                        }
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // The error is reported on the calling thread before the listener call is
                        // posted to the UI thread.
                        RewardMonitor.reportLoadError(true, code, message, sceneImpl.getPosId());
                        IoUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + String.format(StringDecoder.decode(""), code, message));
                                listener.onError(code, message);
                            }
                        });
                    }
                }).build());
    }

    /**
     * Returns a new list; apart from filling each template's missing scene, the input is left as
     * it was.
     */
    @NonNull
    public static List<AdTemplate> filterTemplates(SceneImpl mAdScene, List<AdTemplate> adTemplates) {
        List<AdTemplate> validTemplates = collectValidTemplates(mAdScene, adTemplates);
        return validTemplates;
    }

    @NonNull
    private static List<AdTemplate> collectValidTemplates(SceneImpl mAdScene, List<AdTemplate> adTemplates) {
        List<AdTemplate> validTemplates = new ArrayList<>();
        // Empty input yields an empty, non-null list.
        if (adTemplates.isEmpty()) {
            return validTemplates;
        }
        for (AdTemplate adTemplate : adTemplates) {
            if (adTemplate == null) {
                continue;
            }

            // A template without a scene inherits the requesting scene, and this change is made on
            // the shared template object.
            if (adTemplate.mAdScene == null) {
                adTemplate.mAdScene = mAdScene;
            }

            final AdInfo adInfo = AdInfoResolver.getAdInfo(adTemplate);
            int info = AdInfoHelper.getMaterialType(adInfo);
            // A template is kept if it is a native preview, playable, of material type 1 with a
            // non-empty material URL, or image material; nulls and all others are dropped.
            if (adTemplate.isNativeRewardPreview) {
                validTemplates.add(adTemplate);
            } else if (AdInfoHelper.isPlayableEnabled(adInfo)) {
                validTemplates.add(adTemplate);
            } else if (1 == info && !TextUtils.isEmpty(AdInfoHelper.getMaterialUrl(adInfo))) {
                validTemplates.add(adTemplate);
            } else if (AdInfoHelper.isImageMaterial(adInfo)) {
                validTemplates.add(adTemplate);
            }
        }
        return validTemplates;
    }

    /**
     * Posts the ready callback to the UI thread. The list is passed by reference, so ads added
     * before the task runs are visible to it.
     */
    private static void postAdLoaded(KsLoadManager.RewardVideoAdListener listener, final List<KsRewardVideoAd> ads) {
        final KsLoadManager.RewardVideoAdListener listener0 = listener;
        IoUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace(StringDecoder.decode(""), StringDecoder.decode(""));
                listener0.onRewardVideoAdLoad(ads);
            }
        });
    }

    /**
     * Both the immediate branch and the cache-success branch signal readiness through this one
     * method.
     */
    private static void notifyAdLoaded(KsLoadManager.RewardVideoAdListener listener, List<KsRewardVideoAd> readyAds) {
        postAdLoaded(listener, readyAds);
    }
}
