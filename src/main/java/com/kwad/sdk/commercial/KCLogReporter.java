package com.kwad.sdk.commercial;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;
import com.kwai.adclient.kscommerciallogger.model.BusinessType;

/**
 * Hands the SDK's commercial log records on. The commercial logger they go to (com.kwai.adclient) can't be had:
 * each record is written to the SDK's log under this class's tag, with its sample rate.
 */
public final class KCLogReporter {
    public static final String TAG = "KCLogReporter";

    private KCLogReporter() {
    }

    public static void report(CommercialLogBuilder record) {
        if (record != null) {
            Logger.d(TAG, record.toString());
        }
    }

    /** A load record of the SDK's web pages under its category. */
    public static void report(String category, JsonModel message) {
        report(CommercialLogBuilder.newBuilder().setCategory(category).setMessage(message));
    }

    public static void reportEvent(String category, JsonModel message) {
        report(category, message);
    }

    /** A record whose message is the given commercial info. */
    public static void reportInfo(JsonModel info) {
        report(CommercialLogBuilder.newBuilder().setInfo(info));
    }

    /** The SDK parts that send records; a method check records that the part's method ran for a business. */
    public enum ReportClient {
        CORE_CONVERT;

        public CommercialLogBuilder buildMethodCheck(BusinessType businessType, String method) {
            return CommercialLogBuilder.newBuilder().setCategory(name()).setSubCategory(method)
                    .setBusinessType(businessType);
        }
    }
}
