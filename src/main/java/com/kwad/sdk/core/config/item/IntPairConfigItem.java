/*
 * Nests a JSON model holding a pair of ints, first and second.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class IntPairConfigItem {
    public static class IntPairConfig extends BaseJsonModel {
        public int first;
        public int second;
    }
}
