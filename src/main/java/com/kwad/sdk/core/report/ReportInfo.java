package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ReportInfo extends BaseJsonModel {
    public String content;

    /** The web page's client-side values an ad report may carry (none are read here). */
    public static class ClientParams {
    }
}
