package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CouponInfo extends BaseJsonModel implements b_2 {
    public String displayName;
    public String displayTitle;
    public String displayValue;
    public String displayBase;
    public String displayType;
    public String displayActionWords;
    public String displayDiscount;
}
