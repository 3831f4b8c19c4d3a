/*
 * A BaseJsonModel record holding an id and a status.
 */
package com.kwad.components.ad.reward.data;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RewardDInfo extends BaseJsonModel {
    public long id;
    public int status;
}
