/*
 * JSON model carrying one int status and no logic of its own.
 */
package com.kwad.components.core.webview.bridge.params;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class StatusParams extends BaseJsonModel {
    public int status;
}
