// Stand-in for the ad server the SDK's loads ask: it can't be had. It answers every request as a server with no ad to
// fill the position: an answer without ads.
package com.kwad.components.core.request;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdResultData;

public final class AdServer {
    private AdServer() {
    }

    public static void load(ImpInfo impInfo, AdLoadCallback callback) {
        Logger.d("AdServer", "no fill for position " + impInfo.posId);
        callback.onSuccess(new AdResultData(), false);
    }
}
