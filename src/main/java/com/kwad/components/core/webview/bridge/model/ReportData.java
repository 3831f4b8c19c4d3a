package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** A report the page hands up (no converter of its own). */
public class ReportData extends BaseJsonModel {
}
