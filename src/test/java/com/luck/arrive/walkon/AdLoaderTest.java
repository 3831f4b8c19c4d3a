/*
 * Runs AdLoader.showRewardVideo for a scene and records the listener's calls in order. A full run
 * tells show, reward and close with a positive amount. A listener whose canShow is false hears
 * nothing. A null activity gives a load failure followed by a general failure.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /** Records the events a screen's reward listener is told, under the names screens override. */
    static class Recorder extends AdListener {
        final List<String> events = new ArrayList<>();
        /**
         * Lets a test make the listener decline the ad before anything is shown.
         */
        boolean canShow = true;
        /**
         * Amount carried by the last reward callback.
         */
        long amount;

        @Override
        public boolean canShow() {
            return canShow;
        }

        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onRewardGranted(AdError result) {
            amount = result.amount;
            events.add("reward");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onLoadFailed() {
            events.add("loadFailed");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    }

    private static Recorder show(Activity activity, Recorder recorder) {
        AdLoader.showRewardVideo(activity, "scene", recorder, false);
        // Runs the main looper's queued work so every callback posted by the ad flow has happened
        // before the events are read.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void rewardAdRunsToItsEndWithTheAmountTheServerGrants() {
        Recorder recorder = show(Robolectric.buildActivity(Activity.class).setup().get(), new Recorder());
        assertEquals(Arrays.asList("show", "reward", "close"), recorder.events);
        // Only that the granted amount is positive is checked, not its value.
        assertTrue(recorder.amount > 0);
    }

    @Test
    public void listenerThatNoLongerWantsTheAdIsToldNothing() {
        Recorder recorder = new Recorder();
        recorder.canShow = false;
        show(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
        // With canShow false, not even a failure is reported.
        assertEquals(Arrays.asList(), recorder.events);
    }

    @Test
    public void adWithoutActivityFailsToLoad() {
        // Without an activity, loading fails first and the general failure follows.
        assertEquals(Arrays.asList("loadFailed", "fail"), show(null, new Recorder()).events);
    }
}
