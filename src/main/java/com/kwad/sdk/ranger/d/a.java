package com.kwad.sdk.ranger.d;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

/** JSON model converted by {@link com.kwad.sdk.core.b.a.c}. */
public class a extends BaseJsonModel implements ConvertibleModel {
    public String aKO;
    public String aKP;
}
