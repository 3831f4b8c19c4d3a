/*
 * Drives the ad SDK through FunAdSdk.init and the factory it hands out. A config names platforms
 * and binds slot ids to them, loadAd reports to a FunAdLoadListener, and isAdReady and showAd then
 * answer per slot. One test shows a slot on a platform no channel starts failing at each step. The
 * other shows the TA and Sig channels loading their slots and a shown native ad being used up.
 * Events go into a list, so their order is checked as well.
 */
package com.milavia.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // No channel answers to this platform name, so the reward slot gets no loader.
        FunAdSdk.init(new FunAdConfig.Builder(app)
                .addPlatform("no-such-platform", "id")
                .addPid("reward", "no-such-platform", "p1", FunAdType.AdType.REWARD)
                .build());
        List<String> events = new ArrayList<>();
        // The list is checked right after this call with no looper run, so onError has already
        // been called before loadAd returns.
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

    // The Sig channel's pid separator is hidden (here empty), so its id is two characters (see SigModuleTest).
    @Test
    public void theStartedChannelsModulesServeTheirSlotsThroughTheFactory() {
        Application app = RuntimeEnvironment.getApplication();
        // Each slot is bound through its platform name to one started channel: reward to TA and
        // native to Sig.
        FunAdSdk.init(new FunAdConfig.Builder(app)
                .addPlatform(FunAdSdk.PLATFORM_TA, "ta-id")
                .addPlatform(FunAdSdk.PLATFORM_SIG, "ab")
                .addPid("reward", FunAdSdk.PLATFORM_TA, "t1", FunAdType.AdType.REWARD)
                .addPid("native", FunAdSdk.PLATFORM_SIG, "s1", FunAdType.AdType.NATIVE)
                .build());
        List<String> events = new ArrayList<>();
        FunAdLoadListener loads = new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                events.add("loaded " + sid);
            }

            @Override
            public void onError(String sid) {
                events.add("error " + sid);
            }
        };
        FunAdFactory factory = FunAdSdk.getAdFactory();
        factory.loadAd(app, new FunAdSlot("reward", 0, 0), loads);
        factory.loadAd(app, new FunAdSlot("native", 0, 0), loads);
        // Both loads finished within their loadAd calls, so both slots are ready before anything
        // is shown.
        assertTrue(factory.isAdReady("reward") && factory.isAdReady("native"));
        assertTrue(factory.showAd(null, null, "native", new FunAdInteractionListener() {
            public void onAdShow(String sid) {
                events.add("show " + sid);
            }

            public void onAdClicked(String sid) {
            }

            public void onRewardedVideo(String sid) {
            }

            public void onAdClose(String sid) {
                events.add("close " + sid);
            }

            public void onAdError(String sid) {
            }
        }));
        // The loads appear in call order, then the native ad's show before its close, all within
        // showAd. No reward event appears, since only native was shown.
        assertEquals(List.of("loaded reward", "loaded native", "show native", "close native"), events);
        // A shown ad is used up: native is no longer ready after its one show.
        assertFalse(factory.isAdReady("native"));
    }
}
