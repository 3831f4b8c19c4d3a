/*
 * Groups nested result models. ResultInfo keeps a result text and a result code, both as strings.
 */
package com.kwad.sdk.context.extra;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class AdExtraInfo {
    public static class ResultInfo extends BaseJsonModel {
        public String resultText;
        public String resultCode;
    }
}
