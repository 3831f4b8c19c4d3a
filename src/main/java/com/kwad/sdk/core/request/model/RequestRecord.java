/*
 * Two strings and two int codes, converted through BaseJsonModel's registered converters.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RequestRecord extends BaseJsonModel {
    public String text;
    public String extraText;
    public int code;
    public int extraCode;
}
