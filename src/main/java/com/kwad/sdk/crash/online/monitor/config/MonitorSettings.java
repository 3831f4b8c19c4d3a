/*
 * Wraps a single MonitorConfig, which stays null until it is set.
 */
package com.kwad.sdk.crash.online.monitor.config;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class MonitorSettings extends BaseJsonModel {
    public MonitorConfig config;
}
