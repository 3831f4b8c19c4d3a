/*
 * Holds the outcome of a report: a status, a message and a code.
 */
package com.kwad.sdk.commercial.report;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CommercialInfo extends BaseJsonModel {
    public int status;
    public String message;
    public int code;
}
