/*
 * Sends general-business logs for an ad template through one builder that fixes the category,
 * subcategory, a 0.01 sample rate and BusinessType.GENERAL. The two public methods differ only in
 * where content goes: reportWithExtra stores it as a value under a fixed key, while
 * reportWithSecondary uses it as the second tag and as a key with a null value. Both return
 * silently when the template is null.
 */
package com.kwad.sdk.commercial.general;

import androidx.annotation.NonNull;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.TemplateInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;
import com.luck.arrive.walkon.StringDecoder;

public final class ReportLogger {

    /**
     * A new builder is made on every call, so tags and message set by one report never carry into
     * another.
     */
    private static CommercialLogBuilder buildLogger(@NonNull AdTemplate adTemplate) {
        return CommercialLogBuilder.newBuilder()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.01)
                .setSubCategory(StringDecoder.decode(""))
                .setTemplateInfo(TemplateInfo.fromTemplate(adTemplate)).setBusinessType(BusinessType.GENERAL);
    }

    public static void reportWithExtra(AdTemplate adTemplate, String content) {
        if (adTemplate == null) {
            return;
        }
        KCLogReporter.report(buildLogger(adTemplate)
                .setTags(StringDecoder.decode(""), StringDecoder.decode(""))
                .setMessage(CommercialLogInfo.create().setAdTemplate(adTemplate)
                        .setKeyValue(StringDecoder.decode(""), content))
        );
    }

    public static void reportWithSecondary(AdTemplate adTemplate, String content) {
        if (adTemplate == null) {
            return;
        }
        KCLogReporter.report(buildLogger(adTemplate)
                .setTags(StringDecoder.decode(""), content)
                .setMessage(CommercialLogInfo.create().setAdTemplate(adTemplate).setKeyValue(content, null))
        );
    }
}
