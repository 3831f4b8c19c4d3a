/*
 * Builds commercial tracking events for an ad's lifecycle (page view, play time, show, click,
 * skip, install start and finish, install failure and general errors) and hands each one to
 * KCLogReporter through sendCommercialEvent. Each public method creates a CommercialEvent with a
 * fixed numeric event type and the ad template, then sends it on either the normal path or the
 * error path. The error flag picks both the log category and the sample rate. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.TemplateInfo;
import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

/**
 * 商业化埋点日志
 */
public final class AdCommercialReporter {

    /**
     * Normal, non-error path: events sent here use the low 0.001 sample rate instead of the error
     * path's 1.0.
     */
    private static void reportCommercialEvent(AdTemplate adTemplate, CommercialInfo commercialInfo) {
        sendCommercialEvent(adTemplate, false, commercialInfo);
    }

    public static void reportAdShow(AdTemplate adTemplate) {
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(3).setAdTemplate(adTemplate));
    }

    public static void reportAdClick(AdTemplate adTemplate) {
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(4)
                        .setAdTemplate(adTemplate));
    }

    public static void reportAdSkip(AdTemplate adTemplate) {
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(5)
                        .setAdTemplate(adTemplate));
    }

    /**
     * Download start has no event type of its own: it goes through reportError with code 100002
     * and an empty message, so it is logged under the error category at the 1.0 rate.
     */
    public static void reportDownloadStart(AdTemplate adTemplate) {
        reportError(adTemplate, 100002, "");
    }

    public static void reportInstallStart(AdTemplate adTemplate) {
        // installFrom is 1 when mInstallApkFormUser is set and 2 otherwise; adTemplate must be
        // non-null because its flags are read directly.
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(7)
                        .setInstallFrom(adTemplate.mInstallApkFormUser ? 1 : 2)
                        .setAdTemplate(adTemplate));
    }

    public static void reportInstallFinish(AdTemplate adTemplate) {
        // reportFrom is 1 when the SDK installed the apk, else 2 when the user was sent to an app
        // store, else 0; mInstallApkFromSDK wins when both flags are set.
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(8)
                        .setInstallFrom(adTemplate.mInstallApkFormUser ? 1 : 2)
                        .setReportFrom(adTemplate.mInstallApkFromSDK ? 1 :
                                (adTemplate.mClickOpenAppStore ? 2 : 0))
                        .setAdTemplate(adTemplate));
    }

    /**
     * Install failures take the error path, so they get the error category and the 1.0 sample
     * rate, like reportError.
     */
    public static void reportInstallError(AdTemplate adTemplate, int errorCode, String errorMsg) {
        sendCommercialEvent(adTemplate,
                true,
                CommercialEvent.create().setEventType(9).
                        setInstallFrom(adTemplate.mInstallApkFormUser ? 1 : 2)
                        .setAdTemplate(adTemplate).setErrorCode(100003).setErrorMsg(errorMsg));
    }

    /**
     * 上报异常日志
     */
    public static void reportError(AdTemplate adTemplate, int errorCode, String errorMsg) {
        // Event type 6 on the error path: every call is sent with sample rate 1.0 and carries the
        // caller's code and message.
        sendCommercialEvent(adTemplate,
                true,
                CommercialEvent.create().setEventType(6)
                        .setAdTemplate(adTemplate).setErrorCode(errorCode).setErrorMsg(errorMsg));
    }

    public static void reportPlayTime(AdTemplate adTemplate, long playTime) {
        reportCommercialEvent(adTemplate,
                CommercialEvent.create().setEventType(2)
                        .setPlayTime(playTime).setAdTemplate(adTemplate));
    }

    public static void reportPageView(AdTemplate adTemplate) {
        reportCommercialEvent(adTemplate, CommercialEvent.create().setEventType(1).
                setAdTemplate(adTemplate));
    }

    /**
     * isError chooses both the category string and the sample rate (1.0 for errors, 0.001
     * otherwise); template info is derived from adTemplate, and the tags are the same on every
     * call.
     */
    private static void sendCommercialEvent(AdTemplate adTemplate, boolean isError,
                                            CommercialInfo commercialInfo) {
        KCLogReporter.report(
                CommercialLogBuilder.newBuilder()
                        .setCategory(StringDecoder.decode(isError ? "" : ""))
                        .setSampleRate(isError ? 1.0D : 0.001D)
                        .setTemplateInfo(TemplateInfo.fromTemplate(adTemplate))
                        .setTags(StringDecoder.decode(""),
                                StringDecoder.decode(""))
                        .setMessage(commercialInfo)
        );
    }

}
