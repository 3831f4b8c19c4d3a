/*
 * Holds a coupon activity's type id and scene type id. CouponActiveConfigConverter reads it
 * through parseJson.
 */
package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ActivityInfo extends BaseJsonModel {
    public int actTypeId;
    public int sceneTypeId;
}
