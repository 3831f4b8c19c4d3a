/*
 * Test for the path from the home tab to the notification guide. The main activity is built in
 * risk mode, and a scheduled-task event brings up the notification prompt dialog. The test clicks
 * the dialog's go button and finds the guide among the started intents. It then runs the guide to
 * check that it finishes when paused. The @After method turns the risk policy off again, so the
 * flag set by the test does not carry into later tests.
 */
package com.pelvivel.superpower.ui.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.arrive.walkon.ConfigHolder;
import com.luck.arrive.walkon.PolicyRegistry;
import com.luck.arrive.walkon.ScheduledTaskEvent;
import com.luck.arrive.walkon.SessionStore;
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity;
import com.pelvivel.superpower.ui.dialog.OpenNotificationDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The notification guide as the home tab's scheduled notification prompt leads to it. */
@RunWith(RobolectricTestRunner.class)
public class HWNotificationOpenActivityTest {

    @After
    public void normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false;
    }

    @Test
    public void thePromptsGoButtonOpensTheGuideWhichClosesWhenTheUserLeaves() {
        // risk mode: the home tab asks for no permissions, whose names are hidden strings
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true;
        // The channel name is set before the activity is built, so it is already in place during
        // creation.
        SessionStore.setChannelName("test");
        CNDCGJMainActivity main = Robolectric.buildActivity(CNDCGJMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The event is posted only after the activity's queued work has run, and the looper is
        // idled again so the dialog's fragment commit is applied.
        EventBus.getDefault().post(new ScheduledTaskEvent(3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        OpenNotificationDialog prompt = null;
        // If several prompt fragments were present, the loop would keep the last one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OpenNotificationDialog) {
                prompt = (OpenNotificationDialog) fragment;
            }
        }
        assertNotNull(prompt);

        prompt.getBinding().tvGoStart.performClick();
        // Delayed work up to half a second after the click is run, so a start that is posted with
        // a delay is still captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent guide = null;
        // The application's queue is drained rather than the activity's, and only the last intent
        // naming the guide class is kept; other activities started along the way are skipped.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(HWNotificationOpenActivity.class.getName())) {
                guide = started;
            }
        }
        assertNotNull(guide);

        // The guide is built from the captured intent, so it sees the same extras the prompt
        // supplied.
        ActivityController<HWNotificationOpenActivity> shown = Robolectric.buildActivity(HWNotificationOpenActivity.class, guide).setup();
        assertFalse(shown.get().isFinishing());
        // Pausing alone, with no stop or destroy, is enough to put the guide into the finishing
        // state.
        shown.pause();
        assertTrue(shown.get().isFinishing());
    }
}
