/*
 * Result fields: detail and error texts, plus success and enabled flags.
 */
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class BlockInfo extends BaseJsonModel {
    public String detail;
    public String errorMsg;
    public boolean success;
    public boolean enabled;
}
