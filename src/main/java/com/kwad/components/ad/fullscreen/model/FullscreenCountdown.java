/*
 * Plain data pairing a countdown duration with a status.
 */
package com.kwad.components.ad.fullscreen.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class FullscreenCountdown extends BaseJsonModel {
    public long duration;
    public int status;
}
