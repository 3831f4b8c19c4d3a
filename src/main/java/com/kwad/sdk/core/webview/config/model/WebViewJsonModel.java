package com.kwad.sdk.core.webview.config.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewJsonModel extends BaseJsonModel {
}
