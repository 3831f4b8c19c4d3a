/*
 * JSON model carrying one int reward time and no logic.
 */
package com.kwad.components.core.webview.card.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RewardTimeModel extends BaseJsonModel {
    public int rewardTime;
}
