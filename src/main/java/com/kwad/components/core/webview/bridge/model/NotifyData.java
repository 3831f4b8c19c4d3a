package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** An event sent down to the page as it is (no converter of its own). */
public class NotifyData extends BaseJsonModel {
}
