/*
 * A data holder of three string lists and one double value, built on BaseJsonModel.
 */
package com.kwad.sdk.crash;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class CrashInfo extends BaseJsonModel {
    public List<String> primaryList;
    public List<String> secondaryList;
    public List<String> tertiaryList;
    public double numericValue;
}
