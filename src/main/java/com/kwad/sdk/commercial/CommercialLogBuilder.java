/*
 * Collects the fields of one log record through chained setters and hands the builder to
 * KCLogReporter.report, which logs its toString. setTag, setInfo and create are aliases of
 * setTags, setMessage and newBuilder.
 */
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.JsonModel;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

import java.util.LinkedHashMap;
import java.util.Map;

/** One commercial log record: its category, sample rate, ad, business, tags and message. */
public final class CommercialLogBuilder {
    String category;
    String subCategory;
    /**
     * Defaults to 1.0 when never set; the value is stored and printed without any range check.
     */
    double sampleRate = 1.0;
    TemplateInfo templateInfo;
    BusinessType businessType;
    /**
     * Insertion-ordered, so toString prints tags in the order they were added; a repeated key
     * overwrites its value but keeps its first position.
     */
    final Map<String, String> tags = new LinkedHashMap<>();
    JsonModel message;

    public static CommercialLogBuilder newBuilder() {
        return new CommercialLogBuilder();
    }

    public static CommercialLogBuilder create() {
        return newBuilder();
    }

    public CommercialLogBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public CommercialLogBuilder setSubCategory(String subCategory) {
        this.subCategory = subCategory;
        return this;
    }

    public CommercialLogBuilder setSampleRate(double sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public CommercialLogBuilder setTemplateInfo(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
        return this;
    }

    public CommercialLogBuilder setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
        return this;
    }

    public CommercialLogBuilder setTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public CommercialLogBuilder setTag(String key, String value) {
        return setTags(key, value);
    }

    public CommercialLogBuilder setMessage(JsonModel message) {
        this.message = message;
        return this;
    }

    public CommercialLogBuilder setInfo(JsonModel info) {
        return setMessage(info);
    }

    public void report() {
        KCLogReporter.report(this);
    }

    @Override
    public String toString() {
        // Unset fields print as null, and the message prints as its JSON form or as null. For
        // example, a record with only category load prints load/null rate=1.0 ad=null
        // business=null tags={} message=null.
        return category + "/" + subCategory + " rate=" + sampleRate + " ad=" + templateInfo + " business=" + businessType
                + " tags=" + tags + " message=" + (message == null ? null : message.toJson());
    }
}
