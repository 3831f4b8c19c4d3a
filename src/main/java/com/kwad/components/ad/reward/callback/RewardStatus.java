package com.kwad.components.ad.reward.callback;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class RewardStatus extends BaseJsonModel {
    public int countdown;
    public int status;
}
