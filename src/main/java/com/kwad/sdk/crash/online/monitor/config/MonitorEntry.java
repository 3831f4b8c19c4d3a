/*
 * Seven plain text fields of one monitor entry: app id, name, key, type, tag, message and extra.
 */
package com.kwad.sdk.crash.online.monitor.config;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class MonitorEntry extends BaseJsonModel {
    public String appId;
    public String name;
    public String key;
    public String type;
    public String tag;
    public String message;
    public String extra;
}
