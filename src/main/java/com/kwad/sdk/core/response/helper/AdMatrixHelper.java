package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Values the ad's matrix (its templates and cards) holds. */
public final class AdMatrixHelper {
    private AdMatrixHelper() {
    }

    /** The live stream an outer live ad opens: its stream id. */
    public static String getLiveUrl(AdInfo adInfo) {
        return adInfo == null || adInfo.adBaseInfo == null ? "" : adInfo.adBaseInfo.liveStreamId;
    }

    public static AdMatrixInfo.MerchantLiveReservationInfo getMerchantLiveReservation(AdTemplate template) {
        AdInfo adInfo = AdInfoResolver.getAdInfo(template);
        if (adInfo == null || adInfo.adMatrixInfo == null || adInfo.adMatrixInfo.adDataV2 == null) {
            return null;
        }
        return adInfo.adMatrixInfo.adDataV2.merchantLiveReservationInfo;
    }
}
