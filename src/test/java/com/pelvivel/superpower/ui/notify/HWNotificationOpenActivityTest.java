package com.pelvivel.superpower.ui.notify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HWNotificationOpenActivityTest {

    @Test
    public void guideStaysWhileShownAndClosesWhenTheUserLeaves() {
        ActivityController<HWNotificationOpenActivity> guide = Robolectric.buildActivity(HWNotificationOpenActivity.class).setup();
        assertFalse(guide.get().isFinishing());
        guide.pause();
        assertTrue(guide.get().isFinishing());
    }
}
