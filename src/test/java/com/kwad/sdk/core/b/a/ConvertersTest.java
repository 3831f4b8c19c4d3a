package com.kwad.sdk.core.b.a;

import static org.junit.Assert.assertEquals;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Models read and written through their own parseJson/toJson, which reach the core.b.a converters. The JSON keys
 * are hidden (one key here): every field reads that key, and the last field written is the one left.
 */
public class ConvertersTest {
    private static final String KEY = StringDecoder.decode("");

    @Test
    public void modelsReadAndWriteThroughTheirConverters() throws Exception {
        CouponInfo coupon = new CouponInfo();
        coupon.parseJson(new JSONObject().put(KEY, "5 off"));
        assertEquals("5 off", coupon.displayValue);
        assertEquals("5 off", coupon.toJson().getString(KEY));

        coupon.parseJson(new JSONObject().put(KEY, JSONObject.NULL));   // a JSON null reads as ""
        assertEquals("", coupon.displayName);
        assertEquals(0, coupon.toJson().length());                       // empty fields are not written

        AdInfo.AdAggregateInfo aggregate = new AdInfo.AdAggregateInfo();
        aggregate.parseJson(new JSONObject().put(KEY, 7));
        assertEquals(7, aggregate.aggregateAdType);
        assertEquals("7", aggregate.upperTab);
        assertEquals("7", aggregate.toJson().getString(KEY));
        aggregate.parseJson(null);                                       // nothing to read
        assertEquals(7, aggregate.aggregateAdType);
    }
}
