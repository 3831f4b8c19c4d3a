/*
 * A BaseJsonModel record of a play duration and a delay time.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RewardTimeInfo extends BaseJsonModel {
    public long playDuration;
    public int delayTime;
}
