package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ViewRect extends BaseJsonModel {
}
