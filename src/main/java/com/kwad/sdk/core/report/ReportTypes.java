/*
 * Groups two nested JSON models for reports; the outer class holds no state. ClientParams is a
 * wide record of numbered int, long, double and string fields, plus the ad network's type and
 * name, a download source, an ADX result and one nested TemplateReport. TemplateReport holds a
 * template id, a tag and five int types.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ReportTypes {
    /**
     * This is a different type from ReportInfo.ClientParams, so code using both must name the
     * outer class. Nothing here sets or checks its fields, so each stays 0, 0.0 or null until a
     * caller assigns it.
     */
    public static class ClientParams extends BaseJsonModel {
        public int intField1;
        public int intField2;
        public int intField3;
        public int intField4;
        public int intField5;
        public String stringField1;
        public long longField1;
        public int intField6;
        public long longField2;
        public int adnType;
        public String adnName;
        public int intField7;
        public int intField8;
        public String stringField2;
        public int intField9;
        public String stringField3;
        public int intField10;
        public int downloadSource;
        public int intField11;
        public String stringField4;
        public String stringField5;
        public int intField12;
        public int intField13;
        public String stringField6;
        public String stringField7;
        public int intField14;
        public int intField15;
        public long longField3;
        public long longField4;
        public long longField5;
        public int intField16;
        public int intField17;
        public int intField18;
        public int intField19;
        /**
         * The only nested model in ClientParams. It stays null until a caller assigns a
         * TemplateReport.
         */
        public ReportTypes.TemplateReport templateReport;
        public int intField20;
        public long longField6;
        public int intField21;
        public int intField22;
        public int intField23;
        public double doubleField1;
        public String stringField8;
        public int intField24;
        public int intField25;
        public int adxResult;
        public int intField26;
        public int intField27;
        public int intField28;
        public int intField29;
        public String stringField9;
    }

    /**
     * Filled only by callers; its template id and tag start as null and its five types start at 0.
     */
    public static class TemplateReport extends BaseJsonModel {
        public String templateId;
        public String tag;
        public int typeA;
        public int typeB;
        public int typeC;
        public int typeD;
        public int typeE;
    }
}
