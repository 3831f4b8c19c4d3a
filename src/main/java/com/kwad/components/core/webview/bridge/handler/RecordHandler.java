/*
 * Namespace for RecordParams, a JSON model holding an on/off flag and a count.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RecordHandler {
    public static class RecordParams extends BaseJsonModel {
        public boolean enable;
        public int count;
    }
}
