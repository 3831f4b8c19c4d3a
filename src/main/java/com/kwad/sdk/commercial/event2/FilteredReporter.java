/*
 * Sends business events for ad errors and render or impression status. Any event whose message
 * contains a keyword from a filter list is dropped; that list is fetched as JSON from
 * HttpDnsService. Each public method builds a CommercialEventInfo with a fixed event type, then
 * reaches sendLogChecked, either directly or through sendLog; the keyword check runs there. The
 * parsed filter config is held in one static field shared by all calls. Every public method
 * catches any Throwable and forwards it to ServiceProvider.reportException.
 */
package com.kwad.sdk.commercial.event2;

import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.TemplateInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelFactory;
import com.kwad.sdk.core.response.json.BaseJsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.HttpDnsService;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.List;

/**
 * 业务埋点日志
 */
public final class FilteredReporter {

    /**
     * Most recently parsed filter config; it is reused whenever the service returns an empty
     * config string, and stays null until a non-empty one has been parsed.
     */
    private static FilterConfig configCache = null;

    private static void sendLog(AdTemplate adTemplate, CommercialEventInfo commercialEventInfo) {
        sendLogChecked(adTemplate, false, commercialEventInfo);
    }

    /**
     * Plain substring match: with keywords ["timeout"], the message "net timeout 3s" is blocked
     * and "net error" is not. A null message with a non-null keyword list throws, and the calling
     * public method's catch block absorbs it.
     */
    private static boolean containsBlockedWord(String errMsg) {
        FilterConfig filterConfig = loadConfig();
        if (filterConfig == null) {
            return false;
        }
        List<String> keywords = filterConfig.keywords;
        if (keywords == null) {
            return false;
        }
        for (String keyword : keywords) {
            if (errMsg.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Event type 4, sent with no keyword check before the event is built; the check inside
     * sendLogChecked still applies.
     */
    public static void reportAdError(AdTemplate template, int code, String errorMsg) {
        try {
            CommercialEventInfo event = CommercialEventInfo.create()
                    .setEventType(4).setCode(code).setMessage(errorMsg)
                    .setAdTemplate(template);
            sendLog(template, event);
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }
    }

    /**
     * Event type 1; blocked messages return here before an event object is built, and sendLog then
     * runs the same check again for messages that pass.
     */
    public static void reportAdErrorIfAllowed(AdTemplate template, int code, String errorMsg) {
        try {
            if (containsBlockedWord(errorMsg)) {
                return;
            }
            CommercialEventInfo event = CommercialEventInfo.create()
                    .setEventType(1).setCode(code).setMessage(errorMsg)
                    .setAdTemplate(template);
            sendLog(template, event);
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }
    }

    /**
     * The config string is re-read on every call and re-parsed whenever it is non-empty, which
     * overwrites the cache; an empty or null string leaves the previous cache in place.
     */
    private static FilterConfig loadConfig() {
        String configJson = ServiceProvider.get(HttpDnsService.class).getLogFilterConfig();
        if (!TextUtils.isEmpty(configJson)) {
            configCache = JsonUtils.parseJson(configJson, new JsonModelFactory() {
                @Override
                public final JsonModel createModel() {
                    return new FilterConfig();
                }
            });
            return configCache;
        }
        return configCache;
    }


    /**
     * detailed selects the category and the sample rate: 0.01 for detailed events, 0.001
     * otherwise.
     */
    private static void sendLogChecked(AdTemplate template, boolean detailed, CommercialEventInfo commercialEventInfo) {
        if (containsBlockedWord(commercialEventInfo.message)) {
            return;
        }
        KCLogReporter.report(CommercialLogBuilder.newBuilder()
                .setCategory(StringDecoder.decode(detailed ? "" : "")).setSampleRate(detailed ? 0.01D : 0.001D)
                .setTemplateInfo(TemplateInfo.fromTemplate(template))
                .setTags(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .setMessage(commercialEventInfo)
        );
    }

    /**
     * Event type 2. isVip goes into code, drmResExpInfo into message, drmRenderType into subCode
     * and deviceLevel into subType; only drmResExpInfo is checked against the keywords.
     */
    public static void reportStatus(AdTemplate template, int isVip, String drmResExpInfo, int drmRenderType, int deviceLevel) {
        try {
            CommercialEventInfo event = CommercialEventInfo.create()
                    .setEventType(2).setCode(isVip).setMessage(drmResExpInfo).setSubType(deviceLevel)
                    .setSubCode(drmRenderType)
                    .setAdTemplate(template);
            sendLog(template, event);
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }
    }

    /**
     * The only caller that passes detailed=true, so these events use the 0.01 rate; jsLogVersion
     * becomes the message that the keyword filter tests.
     */
    public static void reportDetailedStatus(AdTemplate template, int thumbnailCheckRe, String jsLogVersion, String cachePathType, int impressionSeed,
                                            String impressionReason, int impressionType) {
        try {
            CommercialEventInfo event = CommercialEventInfo.create()
                    .setEventType(3).setCode(thumbnailCheckRe).setMessage(jsLogVersion).setExtraMsg(cachePathType).setSubCode(impressionSeed)
                    .setDetailMsg(impressionReason).setSubType(impressionType)
                    .setAdTemplate(template);
            sendLogChecked(template, true, event);
        } catch (Throwable e) {
            ServiceProvider.reportException(e);
        }
    }

    /**
     * JSON model of the filter config; keywords lists the substrings that cause an event to be
     * dropped.
     */
    @KsJson
    public static class FilterConfig extends BaseJsonModel {
        public List<String> keywords;
    }
}
