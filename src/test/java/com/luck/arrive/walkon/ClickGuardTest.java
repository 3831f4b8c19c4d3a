/*
 * Checks that the click guard drops a second click on the same view inside its interval, while
 * clicks on other views and later clicks pass, and that reset forgets earlier clicks. ClickUtils
 * and ClickGuard calls are mixed, so the test expects both to use the same click record.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void secondClickOnTheSameViewWithinTheIntervalIsDropped() {
        View open = new View(RuntimeEnvironment.getApplication());
        open.setId(1);
        View close = new View(RuntimeEnvironment.getApplication());
        close.setId(2);
        // Clears any record left by earlier tests so the first click is not taken as fast.
        ClickGuard.reset();

        assertFalse(ClickUtils.isFastClick(open));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MS - 100));
        assertTrue(ClickGuard.isFastClick(open));
        // A different view passes even though only INTERVAL_MS - 100 ms have passed since the last
        // click.
        assertFalse(ClickGuard.isFastClick(close));
        ShadowSystemClock.advanceBy(Duration.ofMillis(ClickGuard.INTERVAL_MS));
        assertFalse(ClickGuard.isFastClick(close));
        ClickUtils.reset();
        // After reset, a click right after the last one passes.
        assertFalse(ClickGuard.isFastClick(close));
    }
}
