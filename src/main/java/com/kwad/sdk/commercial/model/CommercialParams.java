/*
 * Holds an extra-parameters string and two time values for commercial logs; loadFromService fills
 * serverTime from HttpDnsService, and elapsedTime is left for callers to set.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.HttpDnsService;
import com.luck.arrive.walkon.StringDecoder;

public class CommercialParams {
    public String extraParams = StringDecoder.decode("");

    public double elapsedTime;

    public double serverTime;

    public final void loadFromService() {
        final HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
        // When the service is not registered, serverTime keeps its previous value, which is 0 on a
        // fresh instance.
        if (httpDnsService != null) {
            this.serverTime = httpDnsService.getServerTime();
        }
    }


}
