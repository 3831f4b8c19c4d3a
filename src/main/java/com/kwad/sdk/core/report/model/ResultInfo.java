/*
 * A code and message pair, converted through BaseJsonModel's registered converters.
 */
package com.kwad.sdk.core.report.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ResultInfo extends BaseJsonModel {
    public int code;
    public String msg;
}
