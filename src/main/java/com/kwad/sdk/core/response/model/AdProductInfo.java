/*
 * Holds a product's display fields as plain strings, its coupon list and a nested spike record
 * with an end time and two stock counts; isCouponListEmpty treats a null list and an empty one
 * alike.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

import java.util.List;

public class AdProductInfo extends BaseJsonModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public List<CouponInfo> couponList;
    public String volume;
    public String rating;
    public AdProductInfo.SpikeInfo seckillInfo;

    public static class SpikeInfo extends BaseJsonModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
    }

    public boolean isCouponListEmpty() {
        return couponList == null || couponList.isEmpty();
    }
}
