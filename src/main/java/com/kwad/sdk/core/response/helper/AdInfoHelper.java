/*
 * Reads an AdInfo, or an AdTemplate resolved to one through AdInfoResolver, and turns its nested
 * sections into display texts, flags, durations, counts and URLs for the rest of the SDK. Most
 * methods read one field. Others combine several reads: the material lookups scan
 * materialFeatureList by featureType and fall back to a freshly built empty MaterialFeature, while
 * cover, title, landing page, playable and push decisions build on those lookups and on
 * getMaterialType's normalised type. Second values from the server are turned into milliseconds by
 * multiplying by 1000. Null tolerance differs per method: some guard adInfo and its sections and
 * return null, 0 or false, while others dereference directly and need every section present. The
 * class keeps no state; shouldShowPush reads the last push time from PushRecordUtils, and the URL
 * builders fetch an application Context through ServiceProvider.
 */
package com.kwad.sdk.core.response.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.MaterialResult;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.HttpDnsService;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.ListUtils;
import com.kwad.sdk.utils.PushRecordUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.UrlUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so each result depends only on the argument and on the
 * services and utilities called along the way.
 */
public final class AdInfoHelper {
    public static String getBlankText() {
        // Returns a decoded constant; no field of any ad is read.
        return StringDecoder.decode("");
    }

    public static String getDownloadFilePath(AdInfo adInfo) {
        // Plain field read with no null guard on adInfo; whatever was stored, including null, is
        // returned.
        return adInfo.downloadFilePath;
    }

    public static long getCreativeId(@NonNull AdInfo adInfo) {
        // Needs adBaseInfo to be non-null; there is no fallback value.
        return adInfo.adBaseInfo.creativeId;
    }

    public static String getMaterialUrl(@NonNull AdInfo adInfo) {
        // Goes through getVideoMaterialFeature, so when no feature of type 1 has a non-empty
        // materialUrl this reads the materialUrl of a new empty feature instead of throwing.
        return getVideoMaterialFeature(adInfo).materialUrl;
    }

    public static int getVideoDurationSeconds(@NonNull AdInfo adInfo) {
        // Normalised material type 2 takes the duration from the first usable image feature
        // (featureType 2). Every other type takes it from the first usable video feature
        // (featureType 1). Either way a missing feature yields the default of a new
        // MaterialFeature.
        return getMaterialType(adInfo) == 2
                ? getImageMaterialFeature(adInfo).videoDuration : getVideoMaterialFeature(adInfo).videoDuration;
    }

    public static long getVideoDurationMs(@NonNull AdInfo adInfo) {
        // The multiplication is done in long, so large second counts cannot overflow int; 30
        // seconds gives 30000 ms.
        return getVideoDurationSeconds(adInfo) * 1000L;
    }

    /**
     * Returns element 0 whatever its featureType. A null element 0 is returned as it is, unlike
     * getFirstMaterialFeatureOrEmpty, which replaces it with an empty feature.
     */
    public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeature(@NonNull AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> list = adInfo.adMaterialInfo.materialFeatureList;
        if (ListUtils.isNotEmpty(list)) {
            return list.get(0);
        }
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    /**
     * Searches by normalised material type and returns the first non-empty firstFrame. Type 8 goes
     * straight to the type 3 scan, and type 0 returns "" at once. For example, type 2 with only a
     * type 1 feature whose firstFrame is set still returns that frame, because the image scan
     * finds nothing and control falls through to the video scan.
     */
    public static String getFirstFrameUrl(@NonNull AdInfo adInfo) {
        int materialType = getMaterialType(adInfo);
        // Image types search image, then video, then type 3 features; video types search video, then type 3.
        if (materialType != 8) {
            if (materialType != 1) {
                if (materialType != 2 && materialType != 3) {
                    // Normalised types other than 1, 2, 3 and 8 have no frame source.
                    return "";
                }
                for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature :
                        adInfo.adMaterialInfo.materialFeatureList) {
                    if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                        return materialFeature.firstFrame;
                    }
                }
            }
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                    return materialFeature.firstFrame;
                }
            }
        }
        // Reached directly for type 8, and for the other handled types only after their earlier
        // scans found nothing.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 3 && !TextUtils.isEmpty(materialFeature.firstFrame)) {
                return materialFeature.firstFrame;
            }
        }
        return "";
    }

    public static boolean isThirdDownloadSupported(@NonNull AdInfo adInfo) {
        // Only the value 1 counts as supported; 0 and any other value mean no.
        return adInfo.adConversionInfo.supportThirdDownload == 1;
    }

    public static int getVideoWidth(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).videoWidth;
    }

    public static int getVideoHeight(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).videoHeight;
    }

    public static boolean isSmallAppIdEmpty(@NonNull AdInfo adInfo) {
        AdInfo.SmallAppJumpInfo smallAppJumpInfo = adInfo.adConversionInfo.smallAppJumpInfo;
        // A missing jump info object counts as empty, so callers need no separate null check.
        return smallAppJumpInfo == null || TextUtils.isEmpty(smallAppJumpInfo.mediaSmallAppId);
    }

    public static boolean isWebUriSourceType2(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.webUriSourceType == 2;
    }

    public static boolean isVideoPortrait(@NonNull AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature videoMaterialFeature = getVideoMaterialFeature(adInfo);
        // Compares videoWidth and videoHeight with <=, so a square 720x720 video counts as
        // portrait here. isPortraitVideo uses the width/height fields and a strict > instead.
        return videoMaterialFeature.videoWidth <= videoMaterialFeature.videoHeight;
    }

    /**
     * Reads the generic width field of the video feature rather than videoWidth; getCoverInfo uses
     * it with getMaterialHeight as the size of the fallback cover image.
     */
    private static int getMaterialWidth(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).width;
    }

    private static int getMaterialHeight(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).height;
    }

    public static long getPhotoId(@NonNull AdInfo adInfo) {
        return getVideoMaterialFeature(adInfo).photoId;
    }

    public static String getOpenAppLabel(@Nullable AdInfo adInfo) {
        // A null adInfo or an empty label both lead to the decoded fallback.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adBaseInfo.openAppLabel)) {
            return adInfo.adBaseInfo.openAppLabel;
        }
        return StringDecoder.decode("");
    }

    /**
     * Null-safe for adInfo itself but not for adBaseInfo.
     */
    public static String getActionDescription(@Nullable AdInfo adInfo) {
        if (adInfo == null) {
            return StringDecoder.decode("");
        }
        String str = adInfo.adBaseInfo.adActionDescription;
        if (TextUtils.isEmpty(str)) {
            // When the server sends no description, the fallback is chosen by whether the ad is a
            // download operation.
            return isDownloadOperation(adInfo) ? StringDecoder.decode("") : StringDecoder.decode("");
        }
        return str;
    }

    public static boolean isDownloadOperation(@NonNull AdInfo adInfo) {
        // Depends on getOperationInteractionType, which maps any unknown operation type to 0, so
        // only a raw adOperationType of exactly 1 counts as download.
        return getOperationInteractionType(adInfo) == 1;
    }

    public static boolean isRewardVideoInteractEnabled(@NonNull AdInfo adInfo) {
        // Needs both the style switch and a non-empty interaction template id; the adMatrixInfo,
        // adDataV2 and rewardVideoInteractInfo chain must all be non-null.
        return adInfo.adStyleConfInfo.rewardVideoInteractSwitch
                && !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.templateId);
    }

    public static int getRewardVideoInteractIntervalShow(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.intervalShow;
    }

    public static int getRewardVideoInteractDayMaxLimit(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.dayMaxLimit;
    }

    public static int getRewardVideoInteractShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.showTime;
    }

    public static int getRewardVideoInteractRewardTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo.rewardTime;
    }

    public static int getRewardTaskShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.showTime;
    }

    public static int getRewardTaskThresholdTime(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.thresholdTime;
    }

    public static int getRewardTaskType(@NonNull AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
    }

    public static boolean hasRewardTaskTemplate(@NonNull AdInfo adInfo) {
        // A reward task counts as configured only when its templateId is non-empty;
        // isLandingPageEnabled combines this with getRewardTaskType.
        return !TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.rewardVideoTaskInfo.templateId);
    }

    public static boolean isComplianceTitleBarTextEnabled(@NonNull AdInfo adInfo) {
        // The null check on complianceInfo comes first in the && chain, so titleBarTextSwitch is
        // read only when the object exists. The switch must be exactly 1 and the ad must be a
        // download operation.
        return adInfo.downloadSafeInfo.complianceInfo != null && isDownloadOperation(adInfo)
                && adInfo.downloadSafeInfo.complianceInfo.titleBarTextSwitch == 1;
    }

    /**
     * Normalises adOperationType: 1 and 2 pass through unchanged, and every other value, for
     * example 5 or -1, becomes 0.
     */
    public static int getOperationInteractionType(@NonNull AdInfo adInfo) {
        int i = adInfo.adBaseInfo.adOperationType;
        if (i == 1) {
            return 1;
        }
        return i == 2 ? 2 : 0;
    }

    public static int getEcpm(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.ecpm;
    }

    public static int getH5Type(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.h5Type;
    }

    /**
     * Takes the video feature when the normalised type is 1 and the image feature otherwise, then
     * compares height > width. A square material therefore counts as landscape.
     */
    public static boolean isPortraitMaterial(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature imageMaterialFeature = isVideoMaterialType(adInfo)
                ? getVideoMaterialFeature(adInfo) : getImageMaterialFeature(adInfo);
        return imageMaterialFeature.height > imageMaterialFeature.width;
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getImageMaterialFeature(@NonNull AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 2
                    && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getVideoMaterialFeature(@NonNull AdInfo adInfo) {
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature != null && materialFeature.featureType == 1
                    && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                return materialFeature;
            }
        }
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return new AdInfo.AdMaterialInfo.MaterialFeature();
    }

    @NonNull
    public static AdInfo.AdMaterialInfo.MaterialFeature getFirstMaterialFeatureOrEmpty(@NonNull AdInfo adInfo) {
        List<AdInfo.AdMaterialInfo.MaterialFeature> list = adInfo.adMaterialInfo.materialFeatureList;
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature = null;
        if (list.size() > 0) {
            materialFeature = list.get(0);
        }
        return materialFeature == null ? new AdInfo.AdMaterialInfo.MaterialFeature() : materialFeature;
    }

    public static boolean isPortraitVideo(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature videoMaterialFeature = getVideoMaterialFeature(adInfo);
        // Uses the width/height fields with a strict >, so a square video is not portrait here,
        // unlike isVideoPortrait.
        return videoMaterialFeature.height > videoMaterialFeature.width;
    }

    public static String getPreloadId(AdInfo adInfo) {
        return adInfo.adPreloadInfo.preloadId;
    }

    @NonNull
    public static List<String> getImageUrls(@NonNull AdInfo adInfo) {
        ArrayList arrayList = new ArrayList();
        int materialType = getMaterialType(adInfo);
        if (materialType != 2 && materialType != 3) {
            return arrayList;
        }
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                arrayList.add(materialFeature.materialUrl);
            }
        }
        return arrayList;
    }

    @NonNull
    public static String getPrimaryMaterialUrl(@NonNull AdInfo adInfo) {
        if (isVideoMaterialType(adInfo)) {
            return getMaterialUrl(adInfo);
        }
        List<String> imageUrls = getImageUrls(adInfo);
        return imageUrls.size() > 0 ? imageUrls.get(0) : "";
    }

    public static boolean isImageMaterial(@NonNull AdInfo adInfo) {
        // A feature found by getImageMaterialFeature always has featureType 2, so this is true
        // whenever a usable image feature exists.
        return getImageMaterialFeature(adInfo).featureType == 2;
    }

    public static boolean isVideoMaterialType(@NonNull AdInfo adInfo) {
        // Uses the normalised type; isMaterialTypeVideo reads the raw field, and both agree
        // because 1 maps to 1.
        return getMaterialType(adInfo) == 1;
    }

    public static long getRewardTime(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardTime;
    }

    public static int getSkipShowTime(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.skipShowTime;
    }

    public static long getSkipShowTimeMs(@NonNull AdInfo adInfo) {
        // Long multiplication; a skipShowTime of 5 gives 5000 ms.
        return getSkipShowTime(adInfo) * 1000L;
    }

    public static long getRewardTimeMs(@NonNull AdInfo adInfo) {
        // Converts the reward time, given in seconds, to milliseconds; isExtraRewardNotYetReached
        // compares this value against the video length.
        return getRewardTime(adInfo) * 1000L;
    }

    private static int getRewardSkipConfirmSwitch(@NonNull AdInfo adInfo) {
        // When adStyleConfInfo is missing, a warning is logged and 1 is returned, which
        // isRewardSkipConfirmEnabled treats as enabled.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.rewardSkipConfirmSwitch;
        }
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return 1;
    }

    public static boolean isShakeEnabled(@NonNull AdInfo adInfo) {
        // A missing nativeAdInfo or shakeInfo logs a warning and disables shake.
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            AdInfo.NativeAdShakeInfo nativeAdShakeInfo = nativeAdInfo.shakeInfo;
            if (nativeAdShakeInfo != null) {
                return nativeAdShakeInfo.enableShake;
            }
        }
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return false;
    }

    public static int getShakeAcceleration(@NonNull AdInfo adInfo) {
        // The fallback acceleration of 2 is returned only when nativeAdInfo is null; shakeInfo is
        // read without its own check.
        AdInfo.NativeAdInfo nativeAdInfo = adInfo.adStyleConfInfo.nativeAdInfo;
        if (nativeAdInfo != null) {
            return nativeAdInfo.shakeInfo.acceleration;
        }
        Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        return 2;
    }

    public static boolean isRewardSkipConfirmEnabled(@NonNull AdInfo adInfo) {
        // Any non-zero switch value enables confirmation, so 2 counts the same as 1.
        return getRewardSkipConfirmSwitch(adInfo) != 0;
    }

    public static long getFullScreenSkipShowTimeMs(@NonNull AdInfo adInfo) {
        // A configured 3 seconds gives 3000 ms. A missing style section logs a warning and falls
        // back to 5000 ms.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.fullScreenSkipShowTime * 1000L;
        }
        Logger.warn(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return 5000L;
    }

    public static long getCloseDelayMs(@NonNull AdInfo adInfo) {
        // Seconds converted to milliseconds; a missing style section gives 0 ms after a warning.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.closeDelaySeconds * 1000L;
        }
        Logger.warn(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return 0L;
    }

    public static int getH5ShowPageType(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.showPageType;
    }

    public static boolean isVideoAutoLoopAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoAutoLoopAtH5;
    }

    public static boolean isVideoMutedAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoMutedAtH5;
    }

    public static boolean isVideoClickAtH5(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.adShowVideoH5Info.videoClickAtH5;
    }

    public static long getPlayableCloseMs(@NonNull AdInfo adInfo) {
        // Same seconds-to-milliseconds conversion with a 0 fallback when the style section is
        // missing.
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        if (adStyleConfInfo != null) {
            return adStyleConfInfo.playableCloseSeconds * 1000L;
        }
        Logger.warn(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return 0L;
    }

    public static boolean shouldShowLandingPage(@NonNull AdInfo adInfo) {
        // Download ads never show the landing page, whatever the reward configuration says.
        return !isDownloadOperation(adInfo) && isLandingPageEnabled(adInfo);
    }

    public static boolean isLandingPageEnabled(@NonNull AdInfo adInfo) {
        // All three must hold. showLandingPage must be exactly 1. There must be no reward task of
        // type 1; a task template of type 2 still passes. Extra click reward must be off. For
        // example, showLandingPage 1 with a task template of type 1 gives false.
        return !(adInfo.adRewardInfo.showLandingPage != 1)
                && (!hasRewardTaskTemplate(adInfo) || getRewardTaskType(adInfo) != 1)
                && !isExtraClickRewardEnabled(adInfo);
    }

    public static String getAdDescription(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.adDescription;
    }

    public static String getAppName(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appName;
    }

    public static String getProductName(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.productName;
    }

    public static String getAppPackageName(AdInfo adInfo) {
        AdInfo.AdBaseInfo adBaseInfo;
        // Guards both adInfo and adBaseInfo and returns null when either is missing.
        if (adInfo != null && (adBaseInfo = adInfo.adBaseInfo) != null) {
            return adBaseInfo.appPackageName;
        }
        return null;
    }

    public static long getAdvertiserUserId(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.userId;
    }

    public static boolean isAdvertiserFollowed(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.followed;
    }

    @Nullable
    public static String getFansCountText(@NonNull AdInfo adInfo) {
        // Counts below 200, including negatives, give null so small followings are hidden. Counts
        // from 200 to 9999 are shown as plain digits. From 10000 up the count is divided by
        // 10000.0, formatted with a decoded DecimalFormat pattern and given a decoded suffix; for
        // example, 25000 becomes 2.5 before formatting.
        int fansCount = adInfo.advertiserInfo.fansCount;
        return fansCount >= 200 && fansCount < 10000 ? String.valueOf(fansCount) : fansCount >= 10000
                ? (new DecimalFormat(StringDecoder.decode("")).format(fansCount / 10000.0) + StringDecoder.decode("")) : null;
    }

    public static String getAppDownloadCountDesc(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.appDownloadCountDesc;
    }

    public static float getAppScoreStar(@NonNull AdInfo adInfo) {
        // The score is stored at ten times the star value: 45 gives 4.5. Zero or negative gives 0.
        int i = adInfo.adBaseInfo.appScore;
        if (i <= 0) {
            return 0.0f;
        }
        return i / 10.0f;
    }

    public static boolean isClientProofreadTimeEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.enableClientProofreadTime;
    }

    public static float getAppScoreRating(@NonNull AdInfo adInfo) {
        // Rounds the stored score down to half-star buckets with a floor of 3.0: below 30
        // (including 0) gives 3.0, 30–34 gives 3.5, 35–39 gives 4.0, 40–44 gives 4.5, and 45 and
        // up gives 5.0. For example, 42 gives 4.5, while getAppScoreStar would give 4.2.
        float f = adInfo.adBaseInfo.appScore;
        if (f >= 30.0f) {
            if (f >= 35.0f) {
                if (f >= 40.0f) {
                    return f >= 45.0f ? 5.0f : 4.5f;
                }
                return 4.0f;
            }
            return 3.5f;
        }
        return 3.0f;
    }

    public static String getAdSourceText(AdInfo adInfo) {
        // Falls back to a decoded text whenever StringUtils.isNullString rejects the source
        // description.
        return StringUtils.isNullString(adInfo.adBaseInfo.adSourceDescription) ? StringDecoder.decode("")
                : adInfo.adBaseInfo.adSourceDescription;
    }

    public static boolean shouldShowVideoOnH5(@NonNull AdInfo adInfo, boolean z) {
        // False when the caller's flag is set and the ad is a download, when the AB parameter
        // showVideoAtH5 is 0, or when no H5 URL can be built. Each call rebuilds the URL through
        // getH5PageUrl.
        return !((z && isDownloadOperation(adInfo)) || adInfo.adBaseInfo.mABParams.showVideoAtH5 == 0
        || StringUtils.isNullString(getH5PageUrl(adInfo)));
    }

    public static String getH5PageUrl(@NonNull AdInfo adInfo) {
        // The Context stays null when no ContextService is registered, and buildUrl still receives
        // it.
        ContextService contextService = ServiceProvider.get(ContextService.class);
        Context applicationContext = null;

        if (contextService != null) {
            applicationContext = contextService.getContext();
        }
        // An empty h5Url returns "" before any URL building, so isAdBrowseEnabled and
        // shouldShowVideoOnH5 see the empty string.
        if (TextUtils.isEmpty(adInfo.adConversionInfo.h5Url)) {
            return "";
        }
        // The proofread-time flag from adBaseInfo is passed along so buildUrl can decide how to
        // treat the client time.
        return UrlUtils.buildUrl(applicationContext, adInfo.adConversionInfo.h5Url, isClientProofreadTimeEnabled(adInfo));
    }

    @Nullable
    public static String getAppVersion(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.adBaseInfo.appVersion;
        }
        return null;
    }

    public static long getPackageSize(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.adBaseInfo.packageSize;
        }
        return 0L;
    }

    public static boolean isPlayableEnabled(AdInfo adInfo) {
        // Enabled only when playableUrl is non-null and not blank after trim(), playableStyleInfo
        // is present, and its orientation suits the device class checked in
        // isPlayableOrientationMatched.
        boolean enabled = false;
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                String playableUrl = adConversionInfo.playableUrl;
                boolean hasPlayable = (playableUrl == null || adConversionInfo.playableStyleInfo == null || TextUtils.isEmpty(playableUrl.trim())) ? false : true;
                if (isPlayableOrientationMatched(adInfo) && hasPlayable) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }

    public static long getH5DeeplinkLimitedTimeMs(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                return adConversionInfo.h5DeeplinkLimitedTimeMs;
            }
        }
        return 0L;
    }

    public static long getPlayableDeeplinkLimitedTimeMs(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                return adConversionInfo.playableDeeplinkLimitedTimeMs;
            }
        }
        return 0L;
    }

    public static boolean isPlayableOrientationMatched(AdInfo adInfo) {
        // Tablets accept orientations 0 and 1, other devices 0 and 2, so orientation 0 matches
        // both device classes.
        return DeviceUtils.isTablet() ? isPlayablePortraitOrientation(adInfo) : isPlayableLandscapeOrientation(adInfo);
    }

    private static boolean isPlayableLandscapeOrientation(AdInfo adInfo) {
        AdInfo.AdConversionInfo adConversionInfo;
        AdInfo.PlayableStyleInfo playableStyleInfo;
        // The assignments inside the condition guard each level in turn; any missing level gives
        // false.
        if (adInfo != null && (adConversionInfo = adInfo.adConversionInfo) != null && (playableStyleInfo = adConversionInfo.playableStyleInfo) != null) {
            int i = playableStyleInfo.playableOrientation;
            return i == 0 || i == 2;
        }
        return false;
    }

    private static boolean isPlayablePortraitOrientation(AdInfo adInfo) {
        AdInfo.AdConversionInfo adConversionInfo;
        AdInfo.PlayableStyleInfo playableStyleInfo;
        if (adInfo != null && (adConversionInfo = adInfo.adConversionInfo) != null && (playableStyleInfo = adConversionInfo.playableStyleInfo) != null) {
            int i = playableStyleInfo.playableOrientation;
            return i == 0 || i == 1;
        }
        return false;
    }

    @Nullable
    public static String getPlayableUrl(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                return adConversionInfo.playableUrl;
            }
        }
        return null;
    }

    @Nullable
    public static String getCallbackUrl(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                return adConversionInfo.callbackUrl;
            }
        }
        return null;
    }

    @Nullable
    public static String getCallbackUrlInfo(AdInfo adInfo) {
        if (adInfo != null) {
            AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
            if (adConversionInfo != null) {
                return adConversionInfo.callbackUrlInfo;
            }
        }
        return null;
    }

    @Nullable
    public static String getServerExt(AdInfo adInfo) {
        String str;
        // Returns serverExt when set and null otherwise, including for a null adInfo.
        if (adInfo != null && (str = adInfo.serverExt) != null) {
            return str;
        }
        return null;
    }

    public static boolean isFullScreenEndCardEnabled(AdInfo adInfo) {
        // No null guard; fullScreenVideoInfo must be present.
        return adInfo.fullScreenVideoInfo.fullScreenEndCardSwitch;
    }

    public static boolean isRewardVideoEndCardEnabled(AdInfo adInfo) {
        return adInfo.adRewardInfo.rewardVideoEndCardSwitch;
    }

    public static int getActionBarType(AdInfo adInfo) {
        // A null adInfo yields action bar type 0, but adStyleConfInfo itself is read without a
        // check.
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.actionBarType;
    }

    public static boolean isVideoSoundOn(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        // Sound is on only for videoSoundType 2; a missing adInfo or feed section means off.
        return (adInfo == null || (adFeedInfo = adInfo.adFeedInfo) == null || adFeedInfo.videoSoundType != 2) ? false : true;
    }

    public static boolean isVideoAutoPlayEnabled(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        if (adInfo == null || (adFeedInfo = adInfo.adFeedInfo) == null) {
            return false;
        }
        int i = adFeedInfo.videoAutoPlayType;
        // Auto-play types 0 and 1 both count as always playing. Type 2 (Wi‑Fi only) and type 3
        // (custom) are reported by their own methods, and a missing feed section makes all three
        // return false.
        return i == 1 || i == 0;
    }

    public static boolean isVideoAutoPlayWifiOnly(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        return (adInfo == null || (adFeedInfo = adInfo.adFeedInfo) == null || adFeedInfo.videoAutoPlayType != 2) ? false : true;
    }

    public static boolean isVideoAutoPlayCustom(AdInfo adInfo) {
        AdInfo.AdFeedInfo adFeedInfo;
        return (adInfo == null || (adFeedInfo = adInfo.adFeedInfo) == null || adFeedInfo.videoAutoPlayType != 3) ? false : true;
    }

    public static boolean isAdBrowseEnabled(AdInfo adInfo) {
        // A blocked HttpDnsService disables ad browsing whatever the ad says. Otherwise a
        // non-empty H5 URL and enableAdBrowse of exactly 1 are both required.
        HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
        if (httpDnsService != null && httpDnsService.isBlocked()) {
            return false;
        }
        return !(TextUtils.isEmpty(getH5PageUrl(adInfo)) || adInfo.adStyleInfo.adBrowseInfo.enableAdBrowse != 1);
    }

    @NonNull
    public static String getRewardDescription(@NonNull AdInfo adInfo) {
        // An empty reward description falls back to a decoded constant, so the result is never
        // null.
        String str = adInfo.adStyleInfo.adBrowseInfo.rewardDescription;
        return TextUtils.isEmpty(str) ? StringDecoder.decode("") : str;
    }

    public static int getEndCardType(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.endCardType;
    }

    public static int getConfirmCardType(AdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        }
        return adInfo.adStyleConfInfo.confirmCardType;
    }

    @NonNull
    public static String getAdTitle(@NonNull AdInfo adInfo) {
        // Falls back in steps: app name for download ads, product name for others, then the
        // advertiser's rawUserName, then a decoded constant.
        String str = isDownloadOperation(adInfo) ? getAppName(adInfo) : getProductName(adInfo);
        if (TextUtils.isEmpty(str)) {
            str = adInfo.advertiserInfo.rawUserName;
        }
        return TextUtils.isEmpty(str) ? StringDecoder.decode("") : str;
    }

    @NonNull
    public static String getAdvertiserName(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.rawUserName;
    }

    public static String getAdIconUrl(@NonNull AdInfo adInfo) {
        String str = adInfo.adBaseInfo.appIconUrl;
        // The app icon is used only for download ads that have one. All other ads get the
        // advertiser portrait URL, which may itself be empty.
        return !TextUtils.isEmpty(str) && isDownloadOperation(adInfo)
                ? str : adInfo.advertiserInfo.portraitUrl;
    }

    public static int getMaterialType(AdInfo adInfo) {
        // Maps the raw type: 1 to 1, 2 to 2, 5 to 3, 8 to 8, and anything else to 0. A raw 3
        // therefore becomes 0, while a raw 5 is handled by the image paths that check for 3, such
        // as getImageUrls.
        int i = adInfo.adMaterialInfo.materialType;
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i != 5) {
            return i != 8 ? 0 : 8;
        }
        return 3;
    }

    public static int getActionBarCardType(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.actionBarInfo.cardType;
    }

    public static String getLiveStreamId(AdInfo adInfo) {
        return adInfo.adBaseInfo.liveStreamId;
    }

    public static boolean isMaterialTypeVideo(AdInfo adInfo) {
        // Reads the raw field without normalising; only a raw 1 is true.
        return adInfo.adMaterialInfo.materialType == 1;
    }

    public static boolean needsDeeplinkAdapter(AdInfo adInfo) {
        return adInfo.adConversionInfo.needDeeplinkReplaceAdapta;
    }

    public static boolean isSupportKeepPlaying(AdInfo adInfo) {
        return adInfo.adConversionInfo.isSupportKeepPlaying;
    }

    public static long getKeepPlayingBackOffTime(AdInfo adInfo) {
        return adInfo.adConversionInfo.keepPlayingBackOffTime;
    }

    public static boolean hasVideoPlayedNsConfig(AdInfo adInfo) {
        // Parses videoPlayedNSConfig as a JSON object. Only a non-empty object gives true; null,
        // malformed text or an empty object give false, because every Throwable is swallowed.
        try {
            if (new JSONObject(adInfo.adBaseInfo.videoPlayedNSConfig).length() != 0) {
                return true;
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    @Nullable
    public static List<Integer> getVideoPlayedNsList(@NonNull AdInfo adInfo) {
        // Splits on a decoded separator and keeps positive integers. Because the catch is outside
        // the loop, a bad token stops parsing but keeps the earlier values: tokens 5, x, 8 keep
        // only 5.
        String str = adInfo.adBaseInfo.videoPlayedNS;
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(str)) {
            try {
                for (String str2 : str.split(StringDecoder.decode(""))) {
                    int parseInt = Integer.parseInt(str2);
                    if (parseInt > 0) {
                        arrayList.add(Integer.valueOf(parseInt));
                    }
                }
            } catch (Exception e2) {
                Logger.printStackTrace(e2);
            }
        }
        // An empty result, from missing text, no positive values or a failure at the first token,
        // becomes the single default of 3, so callers never get an empty list.
        if (arrayList.isEmpty()) {
            arrayList.add(3);
        }
        return arrayList;
    }

    @NonNull
    private static int[] getDrawActionBarTimes(@NonNull AdInfo adInfo) {
        // Defaults to three gaps of 3. Text with fewer than three parts keeps all defaults, and
        // parts beyond the third are ignored.
        int[] iArr = {3, 3, 3};
        String str = adInfo.adBaseInfo.mABParams.drawActionBarTimes;
        if (TextUtils.isEmpty(str)) {
            return iArr;
        }
        try {
            String[] split = str.split(StringDecoder.decode(""));
            if (split.length < 3) {
                return iArr;
            }
            // The entries are filled in order, so a parse failure at the second part keeps the
            // first parsed value and leaves defaults for the rest.
            iArr[0] = Integer.parseInt(split[0]);
            iArr[1] = Integer.parseInt(split[1]);
            iArr[2] = Integer.parseInt(split[2]);
        } catch (Exception e2) {
            Logger.printStackTrace(e2);
        }
        return iArr;
    }

    public static int getDrawActionBarFirstTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        // A zero or negative first gap is replaced by 3.
        return drawActionBarTimes[0] > 0 ? drawActionBarTimes[0] : 3;
    }

    public static int getDrawActionBarSecondTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        // The times add up: gaps 2, 4, 0 give a first time of 2, a second of 6 and a third of 9.
        // Each call parses the AB string again.
        return getDrawActionBarFirstTime(adInfo) + (drawActionBarTimes[1] > 0 ? drawActionBarTimes[1] : 3);
    }

    public static int getDrawActionBarThirdTime(@NonNull AdInfo adInfo) {
        int[] drawActionBarTimes = getDrawActionBarTimes(adInfo);
        return getDrawActionBarSecondTime(adInfo) + (drawActionBarTimes[2] > 0 ? drawActionBarTimes[2] : 3);
    }

    @NonNull
    public static MaterialResult getCoverInfo(@NonNull AdInfo adInfo) {
        // Prefers the first-frame URL with the video's own size. If the frame is missing, a
        // placeholder, or either video dimension is 0, it switches to getCoverUrl with the
        // material width and height and marks the result as a cover. For example, a frame URL with
        // videoHeight 0 still takes the cover path.
        String firstFrameUrl = getFirstFrameUrl(adInfo);
        int videoWidth = getVideoWidth(adInfo);
        int videoHeight = getVideoHeight(adInfo);
        boolean isNullString = StringUtils.isNullString(firstFrameUrl);
        boolean isCover = true;
        if (isNullString || StringUtils.isPlaceholderString(firstFrameUrl) || videoWidth == 0 || videoHeight == 0) {
            firstFrameUrl = getCoverUrl(adInfo);
            videoWidth = getMaterialWidth(adInfo);
            videoHeight = getMaterialHeight(adInfo);
        } else {
            isCover = false;
        }
        Logger.debug(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(firstFrameUrl).append(StringDecoder.decode("")).append(isCover).append(StringDecoder.decode("")).toString());
        // The fourth MaterialResult argument is always true here; only the URL, size and cover
        // flag vary.
        return new MaterialResult(firstFrameUrl, videoWidth, videoHeight, true, isCover);
    }

    @Deprecated
    public static String getCoverUrl(@NonNull AdInfo adInfo) {
        // Within an image feature, materialUrl is taken before coverUrl; video and type 3 features
        // are checked only for coverUrl.
        int materialType = getMaterialType(adInfo);
        // Same search order as getFirstFrameUrl; image features also accept their material url.
        if (materialType != 8) {
            if (materialType != 1) {
                if (materialType != 2 && materialType != 3) {
                    // Normalised types 0 and other unhandled values have no cover source and
                    // return "".
                    return "";
                }
                for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature :
                        adInfo.adMaterialInfo.materialFeatureList) {
                    if (materialFeature.featureType == 2) {
                        if (!TextUtils.isEmpty(materialFeature.materialUrl)) {
                            return materialFeature.materialUrl;
                        }
                        if (!TextUtils.isEmpty(materialFeature.coverUrl)) {
                            return materialFeature.coverUrl;
                        }
                    }
                }
            }
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 1 && !TextUtils.isEmpty(materialFeature.coverUrl)) {
                    return materialFeature.coverUrl;
                }
            }
        }
        // The type 3 scan is the last resort for every handled type and the only scan for type 8.
        for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
            if (materialFeature.featureType == 3 && !TextUtils.isEmpty(materialFeature.coverUrl)) {
                return materialFeature.coverUrl;
            }
        }
        return "";
    }

    public static String getBlurBackgroundUrl(@NonNull AdInfo adInfo) {
        // Types 2 and 3 first look for an image feature with a blur URL. Type 1, and image types
        // with no match, fall back to the blur URL of the first feature of any type. Type 8 and
        // unknown types return "".
        int materialType = getMaterialType(adInfo);
        if (materialType != 1) {
            if (materialType != 2 && materialType != 3) {
                return "";
            }
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.blurBackgroundUrl)) {
                    return materialFeature.blurBackgroundUrl;
                }
            }
        }
        return getFirstMaterialFeatureOrEmpty(adInfo).blurBackgroundUrl;
    }

    public static String getWebPageTipbarText(AdInfo adInfo) {
        String str = adInfo.downloadSafeInfo.webPageTipbarText;
        // An empty tip bar text falls back to a decoded constant.
        return !TextUtils.isEmpty(str) ? str : StringDecoder.decode("");
    }

    public static boolean isSecWindowPopEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopSwitch;
    }

    public static boolean isSecWindowPopNoWifiEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.secWindowPopNoWifiSwitch;
    }

    public static int getMaterialJumpType(AdInfo adInfo) {
        // Returns -1 when complianceInfo is missing, which no real jump type read from it is
        // expected to share.
        AdInfo.ComplianceInfo complianceInfo = adInfo.downloadSafeInfo.complianceInfo;
        if (complianceInfo == null) {
            return -1;
        }
        return complianceInfo.materialJumpType;
    }

    public static boolean isWebPageTipbarEnabled(AdInfo adInfo) {
        return adInfo.downloadSafeInfo.webPageTipbarSwitch;
    }

    public static int getStatusType(AdInfo adInfo) {
        // Maps status 0 to 1, statuses 1–4 to 2, 8 to 3, and any other value or a null adInfo to
        // 0.
        if (adInfo != null) {
            int i = adInfo.status;
            if (i == 0) {
                return 1;
            }
            if (1 == i || 2 == i || 3 == i || 4 == i) {
                return 2;
            }
            return 8 == i ? 3 : 0;
        }
        return 0;
    }

    @Nullable
    public static String getCorporationName(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.adBaseInfo.corporationName;
        }
        return null;
    }

    public static String getInstallAppLabel(AdTemplate adTemplate) {
        if (adTemplate != null) {
            SceneImpl adScene = adTemplate.mAdScene;
            // For scenes with ad style 2, a decoded constant is returned unless the ad is inner
            // type 7 or an outer live ad; AdInfoResolver may be called up to three times here.
            if (adScene != null && adScene.getAdStyle() == 2
                    && !isInnerAdTypeSeven(AdInfoResolver.resolveAdInfo(adTemplate))
                    && !isOuterLiveAd(AdInfoResolver.resolveAdInfo(adTemplate))) {
                return StringDecoder.decode("");
            }
        }
        if (adTemplate == null) {
            return StringDecoder.decode("");
        }
        // Other scenes use the server's installAppLabel, falling back to a decoded constant when
        // it is empty.
        AdInfo adInfo2 = AdInfoResolver.resolveAdInfo(adTemplate);
        return TextUtils.isEmpty(adInfo2.adBaseInfo.installAppLabel)
                ? StringDecoder.decode("") : adInfo2.adBaseInfo.installAppLabel;
    }

    public static boolean isAggregateMiddlePageShowPath(AdTemplate adTemplate) {
        // No null guards: the resolved AdInfo and every nested section down to apiExpParam must
        // exist.
        return AdInfoResolver.resolveAdInfo(adTemplate).adBaseInfo.apiExpParam.aggregateMiddlePageShowPathSwitch;
    }

    public static String getRewardWebTaskCloseTemplateId(AdTemplate adTemplate) {
        // Reads the close template id of the web reward task from the resolved AdInfo, with no
        // null guards.
        return AdInfoResolver.resolveAdInfo(adTemplate).adMatrixInfo.adDataV2.rewardWebTaskCloseInfo.templateId;
    }

    @Nullable
    public static String getIntroductionInfoUrl(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.introductionInfoUrl;
        }
        return null;
    }

    @Nullable
    public static String getAppPrivacyUrl(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.appPrivacyUrl;
        }
        return null;
    }

    public static String getPortraitUrl(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.portraitUrl;
    }

    @Deprecated
    public static boolean isInnerAdTypeFourOrFive(@NonNull AdInfo adInfo) {
        int i = adInfo.adStyleConfInfo.innerAdType;
        return i == 4 || i == 5;
    }

    @Deprecated
    public static boolean isInnerAdTypeSeven(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 7;
    }

    public static boolean isOuterLiveAd(@NonNull AdInfo adInfo) {
        // Needs live type 1 and a non-zero advertiser user id; an id of 0 means not an outer live
        // ad even when the type matches.
        return adInfo.adBaseInfo.universeLiveType == 1 && getAdvertiserUserId(adInfo) != 0L;
    }

    @Deprecated
    public static boolean isInnerAdTypeThree(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 3;
    }

    public static String getDeeplinkUrl(@NonNull AdInfo adInfo) {
        ContextService contextService = ServiceProvider.get(ContextService.class);
        // Unlike getH5PageUrl, the deeplink is passed to buildUrl even when empty; the Context is
        // null when no ContextService is registered.
        return UrlUtils.buildUrl(contextService == null ? null : contextService.getContext(),
                adInfo.adConversionInfo.deeplinkUrl, isClientProofreadTimeEnabled(adInfo));
    }

    public static String getAppDownloadUrl(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.appDownloadUrl;
    }

    public static AdProductInfo getProductInfo(AdInfo adInfo) {
        return adInfo.adProductInfo;
    }

    public static String getMarketUrl(@NonNull AdInfo adInfo) {
        return adInfo.adConversionInfo.marketUrl;
    }

    @Deprecated
    public static String formatIntValue(int i) {
        // Delegates to formatWithText with a decoded format, so String.format rules apply.
        return formatWithText(i, StringDecoder.decode(""));
    }

    public static String toIntText(int i) {
        // Puts the number between two decoded constants.
        return new StringBuilder(StringDecoder.decode("")).append(i).append(StringDecoder.decode("")).toString();
    }

    public static boolean hasPushTemplate(@NonNull AdInfo adInfo) {
        // A missing push template id is logged at debug level before returning false.
        if (TextUtils.isEmpty(adInfo.adMatrixInfo.adDataV2.pushTKInfo.templateId)) {
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    public static boolean shouldShowPush(@NonNull AdInfo adInfo) {
        // With the push switch off, the push record is never read.
        if (!adInfo.adStyleConfInfo.adPushSwitch) {
            return false;
        }
        boolean show = false;
        long lastPushTime = PushRecordUtils.getLastPushTime();
        // A last push time of 0 or less means no push has been recorded, so a push is allowed at
        // once.
        if (lastPushTime > 0) {
            long intervalSeconds = adInfo.adStyleConfInfo.adPushIntervalTime;
            if (intervalSeconds <= 0) {
                // A non-positive interval falls back to 900 seconds. With that fallback, a push 10
                // minutes ago blocks the next one, because 600000 ms is not more than 900000 ms.
                intervalSeconds = 900;
            }
            // Strictly greater than, so a push exactly one interval ago still blocks.
            if (System.currentTimeMillis() - lastPushTime > intervalSeconds * 1000L) {
                show = true;
            }
        } else {
            show = true;
        }
        Logger.debug(StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode("")).append(show).toString());
        return show;
    }

    public static int getPushShowAfterTimeMs(@NonNull AdInfo adInfo) {
        // The multiplication is done in int, so the value is in milliseconds but not widened to
        // long.
        return adInfo.adStyleConfInfo.adPushShowAfterTime * 1000;
    }

    public static boolean shouldShowOuterLiveAd(@NonNull AdInfo adInfo) {
        // Needs an outer live ad with a non-empty live URL from AdMatrixHelper that is not set to
        // render natively.
        return isOuterLiveAd(adInfo) && !TextUtils.isEmpty(AdMatrixHelper.getLiveUrl(adInfo))
                && !isUseNativeForOuterLiveAd(adInfo);
    }

    private static boolean isUseNativeForOuterLiveAd(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.useNativeForOuterLiveAd;
    }

    public static long getCallBackAdvanceMs(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.callBackAdvanceMs;
    }

    public static boolean isServerCheckEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.serverCheckSwitch;
    }

    public static boolean isRewardAdvanceEnabled(AdInfo adInfo) {
        return adInfo.adRewardInfo.callBackStrategyInfo.rewardAdvanceSwitch;
    }

    public static KSAdInfoData buildKsAdInfoData(AdInfo adInfo) {
        // Each field comes from the helpers above and keeps their fallbacks: the video URL may
        // come from an empty feature, and the cover URL is null when the video feature has no
        // cover.
        return KSAdInfoData.obtain().setAdDescription(getAdDescription(adInfo)).setProductName(getProductName(adInfo))
                .setAdSource(getAdSourceText(adInfo)).setVideoUrl(getMaterialUrl(adInfo))
                .setMaterialType(getMaterialType(adInfo)).setAppIconUrl(getAdIconUrl(adInfo))
                .setAppName(getAppName(adInfo)).setImageList(getImageUrlList(adInfo))
                .setVideoCoverImageUrl(getVideoCoverUrl(adInfo)).setInteractionType(getOperationInteractionType(adInfo));
    }

    private static List<String> getImageUrlList(AdInfo adInfo) {
        // Builds the same URL list as getImageUrls: image features with a materialUrl, for
        // normalised types 2 and 3 only.
        ArrayList arrayList = new ArrayList();
        int materialType = getMaterialType(adInfo);
        if (materialType == 2 || materialType == 3) {
            for (AdInfo.AdMaterialInfo.MaterialFeature materialFeature : adInfo.adMaterialInfo.materialFeatureList) {
                if (materialFeature.featureType == 2 && !TextUtils.isEmpty(materialFeature.materialUrl)) {
                    arrayList.add(materialFeature.materialUrl);
                }
            }
        }
        return arrayList;
    }

    private static String getVideoCoverUrl(AdInfo adInfo) {
        AdInfo.AdMaterialInfo.MaterialFeature videoMaterialFeature = getVideoMaterialFeature(adInfo);
        // Returns null rather than "" when there is no cover, so the KSAdInfoData field stays
        // unset.
        if (!TextUtils.isEmpty(videoMaterialFeature.coverUrl)) {
            return videoMaterialFeature.coverUrl;
        }
        return null;
    }

    @NonNull
    public static String getSkipTips(AdInfo adInfo) {
        // The decoded fallback covers a null adInfo, a missing splash section and empty tips
        // alike.
        String str = StringDecoder.decode("");
        if (adInfo == null) {
            return str;
        }
        AdInfo.AdSplashInfo adSplashInfo = adInfo.adSplashInfo;
        if (adSplashInfo == null) {
            return str;
        }
        String str2 = adSplashInfo.skipTips;
        return (str2 == null || TextUtils.isEmpty(str2)) ? str : adInfo.adSplashInfo.skipTips;
    }

    public static AdInfo.CutRuleInfo getCutRuleInfo(AdInfo adInfo) {
        // No null guard: adSplashInfo must be present, and the cut rule object may be null.
        return adInfo.adSplashInfo.cutRuleInfo;
    }

    public static int getSplashEndCardShowSecond(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowSecond;
    }

    public static boolean isSplashEndCardCountDown(AdInfo adInfo) {
        return adInfo.adMatrixInfo.adDataV2.splashEndCardTKInfo.endCardShowCountDown;
    }

    public static int getRetainWindowBasedShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowBasedAdShowCount;
    }

    public static int getRetainWindowDailyShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowDailyShowCount;
    }

    public static int getRetainWindowStyle(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowStyle;
    }

    public static String getRetainWindowText(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.retainWindowText;
    }

    public static boolean isCycleAggregateEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateSwitch;
    }

    public static int getCycleAggregateStyle(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateStyle;
    }

    public static int getCycleAggregateInterval(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateInterval;
    }

    public static int getCycleAggregateDailyShowCount(@NonNull AdInfo adInfo) {
        return adInfo.adInsertScreenInfo.cycleAggregateDailyShowCount;
    }

    public static boolean isSkipTypeTwoOrThree(@NonNull AdInfo adInfo) {
        // Reads skipType without null checks, unlike isSplashSkippable, which guards first through
        // hasSkipSecond.
        int i = adInfo.adSplashInfo.skipType;
        return i == 2 || i == 3;
    }

    public static boolean isSplashSkippable(@Nullable AdInfo adInfo) {
        // A missing adInfo, a missing splash section or a negative skipSecond make the splash
        // unskippable before skipType is read.
        if (!hasSkipSecond(adInfo)) {
            return false;
        }
        int i = adInfo.adSplashInfo.skipType;
        // Only skip types 0 and 2 are skippable; types 1 and 3 are not.
        return i == 0 || i == 2;
    }

    public static boolean hasSkipSecond(@Nullable AdInfo adInfo) {
        // A skipSecond of 0 still counts as present; only negative values mean absent.
        return adInfo != null && adInfo.adSplashInfo != null && adInfo.adSplashInfo.skipSecond >= 0;
    }

    public static boolean isCountdownShown(AdInfo adInfo) {
        AdInfo.AdSplashInfo adSplashInfo;
        // The countdown is shown only when countdownShow is exactly 1; a missing adInfo or splash
        // section means hidden.
        return (adInfo == null || (adSplashInfo = adInfo.adSplashInfo) == null || adSplashInfo.countdownShow != 1) ? false : true;
    }

    public static boolean isImpressionStatChangeEnabled(@NonNull AdInfo adInfo) {
        return adInfo.adSplashInfo.impressionStatisticalChangeSwitch;
    }

    public static int getImpressionLimitPercent(@NonNull AdInfo adInfo) {
        double d2 = adInfo.adSplashInfo.impressionLimitSize;
        // Values outside (0, 1] are replaced by the double form of the float literal 0.7.
        if (d2 <= 0.0d || d2 > 1.0d) {
            d2 = 0.699999988079071d;
        }
        // The cast truncates, so 0.5 gives 50 and the fallback gives 69, because its double value
        // lies just below 0.7.
        return (int) (d2 * 100.0d);
    }

    public static boolean isDownloadPauseEnabled(AdInfo adInfo) {
        AdInfo.DownloadSafeInfo downloadSafeInfo;
        // Null-safe at each level; any missing part means pausing is not allowed.
        return (adInfo == null || (downloadSafeInfo = adInfo.downloadSafeInfo) == null || !downloadSafeInfo.downloadPauseEnable) ? false : true;
    }

    public static String getSdkExtraData(@NonNull AdInfo adInfo) {
        return adInfo.adBaseInfo.sdkExtraData;
    }

    @Deprecated
    public static boolean isInnerAdTypeOne(@NonNull AdInfo adInfo) {
        return adInfo.adStyleConfInfo.innerAdType == 1;
    }

    public static String getAdvertiserBrief(@NonNull AdInfo adInfo) {
        return adInfo.advertiserInfo.brief;
    }

    public static String formatWithText(int i, String str) {
        // A null format is replaced by a decoded default. String.format ignores the number when
        // the format has no matching specifier and throws IllegalFormatException for an invalid
        // one.
        if (str == null) {
            str = StringDecoder.decode("");
        }
        return String.format(str, i);
    }

    @Nullable
    public static String getAppPermissionInfoUrl(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.appPermissionInfoUrl;
        }
        return null;
    }

    @Nullable
    public static String getIntroductionInfo(AdInfo adInfo) {
        if (adInfo != null) {
            return adInfo.downloadSafeInfo.introductionInfo;
        }
        return null;
    }

    @Deprecated
    public static boolean hasMerchantLiveReservation(@NonNull AdTemplate adTemplate) {
        // True only when reservation info exists, is not empty, and innerAdType is 2.
        AdInfo adInfo = AdInfoResolver.resolveAdInfo(adTemplate);
        AdMatrixInfo.MerchantLiveReservationInfo merchantLiveReservation =
                AdMatrixHelper.getMerchantLiveReservation(adTemplate);
        return (merchantLiveReservation != null && !merchantLiveReservation.isEmpty())
                && adInfo.adStyleConfInfo.innerAdType == 2;
    }

    public static boolean isExtraClickRewardEnabled(@NonNull AdInfo adInfo) {
        // Download ads never get the extra click reward, even when adBaseInfo.extraClickReward is
        // set.
        if (isDownloadOperation(adInfo)) {
            return false;
        }
        return adInfo.adBaseInfo.extraClickReward;
    }

    public static boolean isExtraRewardNotYetReached(@NonNull AdInfo adInfo) {
        // True when the reward comes before the video ends: a 15 s reward on a 30 s video gives
        // 15000 < 30000. The video length comes from getVideoDurationSeconds, including its
        // empty-feature fallback.
        return isExtraClickRewardEnabled(adInfo) && getRewardTimeMs(adInfo) < getVideoDurationMs(adInfo);
    }

    @Nullable
    public static SpannableString buildFansCountSpan(AdInfo adInfo, @ColorInt int i) {
        // Null when getFansCountText hides the count, for example below 200, or when the formatted
        // text does not contain the count.
        String fansCountText = getFansCountText(adInfo);
        if (fansCountText != null) {
            String format = String.format(StringDecoder.decode(""), fansCountText);
            // indexOf finds the first occurrence, so if the decoded template already contains the
            // same digits earlier, that earlier range is coloured.
            int indexOf = format.indexOf(fansCountText);
            if (indexOf >= 0) {
                SpannableString spannableString = new SpannableString(format);
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either end of
                // the range takes the colour too.
                spannableString.setSpan(new ForegroundColorSpan(i), indexOf, fansCountText.length() + indexOf, 18);
                return spannableString;
            }
            return null;
        }
        return null;
    }

    @Nullable
    public static String getPermissionInfo(AdInfo adInfo) {
        if (adInfo != null) {
            // Null-safe only for adInfo; downloadSafeInfo must be present.
            return adInfo.downloadSafeInfo.permissionInfo;
        }
        return null;
    }
}
