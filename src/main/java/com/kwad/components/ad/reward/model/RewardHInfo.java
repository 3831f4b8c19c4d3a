/*
 * A BaseJsonModel record holding an id and a type.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RewardHInfo extends BaseJsonModel {
    public long id;
    public int type;
}
