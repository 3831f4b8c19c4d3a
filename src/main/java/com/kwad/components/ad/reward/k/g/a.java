package com.kwad.components.ad.reward.k.g;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

/** JSON model converted by {@link com.kwad.sdk.core.b.a.bz}. */
public class a extends BaseJsonModel implements ConvertibleModel {
    public boolean xi;
}
