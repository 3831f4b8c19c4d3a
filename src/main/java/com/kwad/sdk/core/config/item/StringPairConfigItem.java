/*
 * Nests a JSON model holding a pair of strings, first and second.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class StringPairConfigItem {
    public static class StringPairConfig extends BaseJsonModel {
        public String first;
        public String second;
    }
}
