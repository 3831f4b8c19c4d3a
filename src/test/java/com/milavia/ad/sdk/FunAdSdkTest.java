package com.milavia.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunAdSdkTest {

    @Test
    public void aSlotNoStartedChannelServesIsNeverReadyAndItsLoadFails() {
        Application app = RuntimeEnvironment.getApplication();
        FunAdSdk.init(new FunAdConfig.Builder(app)
                .addPlatform("no-such-platform", "id")
                .addPid("reward", "no-such-platform", "p1", FunAdType.AdType.REWARD)
                .build());
        List<String> events = new ArrayList<>();
        FunAdSdk.getAdFactory().loadAd(app, new FunAdSlot("reward", 0, 0), new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                events.add("loaded " + sid);
            }

            @Override
            public void onError(String sid) {
                events.add("error " + sid);
            }
        });
        assertEquals(List.of("error reward"), events);
        assertFalse(FunAdSdk.getAdFactory().isAdReady("reward"));
        assertFalse(FunAdSdk.getAdFactory().showAd(null, null, "reward", null));
    }
}
