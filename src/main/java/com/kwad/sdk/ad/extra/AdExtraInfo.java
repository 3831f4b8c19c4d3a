/*
 * JSON model with a string list and a list of results; ResultInfo only extends another package's
 * class and adds nothing.
 */
package com.kwad.sdk.ad.extra;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class AdExtraInfo extends BaseJsonModel {
    public List<String> stringList;
    public List<AdExtraInfo.ResultInfo> resultList;

    public static class ResultInfo extends com.kwad.sdk.context.extra.AdExtraInfo.ResultInfo {
    }
}
