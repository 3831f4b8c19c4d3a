/*
 * Reports missing ad IDs and missing material fields to the commercial log at a 0.01 sample rate.
 * reportScene logs a scene's position id, llsid and debug info. reportMaterialIssues checks a
 * template field by field and calls reportIssue once for each problem it finds, so one template
 * can produce several reports. reportIssueMessage sends a free-form issue through the same
 * reportIssue path. reportScene and reportMaterialIssues catch any Throwable and pass it to
 * ServiceProvider.reportException.
 */
package com.kwad.sdk.commercial.monitor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.TemplateInfo;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

/**
 * 上报物料/ID 类错误相关数据
 */
public final class SceneErrorReporter {

    /**
     * @param sceneImpl SceneImpl
     */
    public static void reportScene(@Nullable SceneImpl sceneImpl, long llsid, String debugInfo) {
        // A null scene is dropped without logging anything.
        if (sceneImpl == null) {
            return;
        }
        try {
            // Template info comes from the scene's ad style, because no AdTemplate is available
            // here.
            KCLogReporter.report(CommercialLogBuilder.newBuilder()
                    .setCategory(StringDecoder.decode(""))
                    .setSampleRate(0.01D)
                    .setTemplateInfo(TemplateInfo.fromAdStyle(sceneImpl.getAdStyle()))
                    .setTags(StringDecoder.decode(""), "")
                    .setMessage(SceneInfo.create().setDebugInfo(debugInfo).setPosId(sceneImpl.posId).setLlsid(llsid))
            );
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }

    }

    /**
     * 上报物料数据中必备字段缺失的错误
     *
     * @param adTemplate AdTemplate
     */
    public static void reportMaterialIssues(@NonNull AdTemplate adTemplate) {
        try {
            // An llsid of 0 is treated as missing, and so is a creative id of 0 below.
            if (adTemplate.llsid == 0) {
                reportIssue(adTemplate, StringDecoder.decode(""), "");
            }
            if (AdInfoResolver.getCreativeId(adTemplate) == 0) {
                reportIssue(adTemplate, StringDecoder.decode(""), "");
            }
            AdInfo adInfo = AdInfoResolver.getAdInfo(adTemplate);
            // adOperationType decides which field is required: 1 needs an app package name and 2
            // needs an H5 page URL; any other value skips this check.
            int reportType = adInfo.adBaseInfo.adOperationType;
            if (reportType == 1) {
                String packageName = AdInfoHelper.getAppPackageName(adInfo);
                if (IoUtils.isNullString(packageName)) {
                    // The content reported is the checked value itself, so it is whatever
                    // IoUtils.isNullString rejected.
                    reportIssue(adTemplate, StringDecoder.decode(""), packageName);
                }
            } else if (reportType == 2) {
                String url = AdInfoHelper.getH5PageUrl(adInfo);
                if (IoUtils.isNullString(url)) {
                    reportIssue(adTemplate, StringDecoder.decode(""), url);
                }
            }

            // Only the first material feature is checked: types 1 and 2 each require a material
            // URL, and type 3 requires an advertiser user id and a live stream id.
            AdInfo.AdMaterialInfo.MaterialFeature feature = AdInfoHelper.getFirstMaterialFeature(adInfo);
            int materialFeatureType = feature.featureType;
            String materialUrl = feature.materialUrl;
            if (materialFeatureType == 1) {
                if (IoUtils.isNullString(materialUrl)) {
                    reportIssue(adTemplate, StringDecoder.decode(""), materialUrl);
                }
            } else if (materialFeatureType == 2) {
                if (IoUtils.isNullString(materialUrl)) {
                    reportIssue(adTemplate, StringDecoder.decode(""), materialUrl);
                }
            } else if (materialFeatureType == 3) {
                long authorId = AdInfoHelper.getAdvertiserUserId(adInfo);
                String liveStreamId = AdInfoHelper.getLiveStreamId(adInfo);
                // The author id is checked first; when it is 0 the live stream id is not examined,
                // so at most one of these two issues is reported.
                if (authorId == 0) {
                    reportIssue(adTemplate, StringDecoder.decode(""), "");
                } else if (TextUtils.isEmpty(liveStreamId)) {
                    reportIssue(adTemplate, StringDecoder.decode(""), liveStreamId);
                }
            }
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }
    }

    /**
     * Shared sending path for every material issue: issue type and content go into the message
     * together with the template, using fixed category, tags and the 0.01 rate.
     */
    private static void reportIssue(AdTemplate adTemplate, String issueType, String issueContent) {
        KCLogReporter.report(CommercialLogBuilder.newBuilder()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.01D)
                .setTemplateInfo(TemplateInfo.fromTemplate(adTemplate))
                .setTags(StringDecoder.decode(""), StringDecoder.decode(""))
                .setMessage(IssueInfo.create().setIssueType(issueType)
                        .setIssueContent(issueContent)
                        .setAdTemplate(adTemplate)
                )
        );
    }

    /**
     * Unlike the checks above, this has no try/catch, so any exception from building or sending
     * reaches the caller.
     */
    public static void reportIssueMessage(AdTemplate adTemplate, String issueMsg) {
        reportIssue(adTemplate, StringDecoder.decode(""), issueMsg);
    }

}
