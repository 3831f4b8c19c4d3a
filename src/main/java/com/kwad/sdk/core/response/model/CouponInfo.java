/*
 * Carries a coupon's display texts as strings, value, base and discount among them, so any amount
 * must be parsed; also implements ConvertibleModel.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CouponInfo extends BaseJsonModel implements ConvertibleModel {
    public String displayName;
    public String displayTitle;
    public String displayValue;
    public String displayBase;
    public String displayType;
    public String displayActionWords;
    public String displayDiscount;
}
