package com.kwad.components.ad.reward.callback;

import com.kwad.sdk.core.response.json.JsonModel;

/** The reward's state on the reward page: the page's status codes, and the reward type the host hears of. */
public class RewardStatus extends JsonModel {
    public static final int STATUS_NONE = 0;
    public static final int STATE_VERIFIED = 2;

    public int countdown;
    public int status;
    public int rewardState;
    private int type;

    public RewardStatus() {
    }

    public RewardStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void updateStatus(int code) {
        rewardState = code;
    }
}
