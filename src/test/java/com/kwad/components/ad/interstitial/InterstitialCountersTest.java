package com.kwad.components.ad.interstitial;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.kwad.components.ad.interstitial.limit.DailyCounterCache;
import com.kwad.components.ad.interstitial.limit.DailyShowCache;
import com.kwad.components.ad.interstitial.timing.LastShowCache;
import com.kwad.sdk.service.TestServices;
import com.kwad.sdk.utils.SpHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

/**
 * The same-day counters. Their JSON keys are hidden strings (one key here), so a stored record reads the last
 * value its parser wrote into every field: the show count of a show-only record, and its time as well.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialCountersTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestServices.putContext(context);
    }

    @Test
    public void showsOfTheSameDayAreCounted() {
        assertEquals(0, DailyShowCache.getShowCount());
        DailyShowCache.recordShow(context);
        DailyShowCache.recordShow(context);
        DailyShowCache.recordShow(context);
        assertEquals(3, DailyShowCache.getShowCount());
        int last = LastShowCache.getShowCount();
        LastShowCache.recordShow(context);
        LastShowCache.recordShow(context);
        assertEquals(last + 2, LastShowCache.getShowCount());
    }

    /** With a day pattern in place of the hidden one, a record of another day counts nothing today. */
    @Test
    public void countsOfAnotherDayReadAsZero() throws Exception {
        Field format = DailyCounterCache.class.getDeclaredField("dateFormat");
        format.setAccessible(true);
        Object hidden = format.get(null);
        format.set(null, new SimpleDateFormat("yyyyMMdd"));
        try {
            // time 5 ms after the epoch: long ago
            SpHelper.saveCounterCache(context, new JSONObject().put(StringDecoder.decode(""), 5).toString());
            assertEquals(0, DailyCounterCache.getShowCount());
            assertEquals(0, DailyCounterCache.getCloseCount());
        } finally {
            format.set(null, hidden);
        }
    }
}
