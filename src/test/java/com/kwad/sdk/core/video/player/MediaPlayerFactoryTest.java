/*
 * Checks which player the factory creates from its flags and a static debug switch, the player
 * type it records, and how many "ReportAction" log entries it writes. An entry is added only when
 * the chosen type differs from the last one.
 */
package com.kwad.sdk.core.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest {

    @After
    public void tearDown() {
        // The switch is static, so it is reset after each test to keep it from leaking into other
        // tests.
        com.kwad.framework.a.DebugSwitches.It = false;
    }

    /**
     * Counts entries logged under the "ReportAction" tag and captured by ShadowLog.
     */
    private static int reports() {
        return ShadowLog.getLogsForTag("ReportAction").size();
    }

    /** The system player unless hardware decoding is on and the caller can take it; each new choice is reported once. */
    @Test
    public void factoryChoosesThePlayerAndReportsEachNewChoice() {
        Application app = RuntimeEnvironment.getApplication();
        int before = reports();
        assertTrue(MediaPlayerFactory.create(app, false, true, false, 0) instanceof DefaultPlayer);
        assertEquals(1, MediaPlayerFactory.getPlayerType());
        // A second identical choice adds no report, so the count is still before + 1.
        MediaPlayerFactory.create(app, false, true, false, 0);
        assertEquals(before + 1, reports());

        com.kwad.framework.a.DebugSwitches.It = true;
        BasePlayer player = MediaPlayerFactory.create(app, true, true, false, 500);
        assertTrue(player instanceof HardwarePlayer);
        assertEquals(2, player.getMediaPlayerType());
        assertEquals(2, MediaPlayerFactory.getPlayerType());
        // With the second flag false the factory falls back to the system player even though the
        // switch is on. The type goes from 2 back to 1, which is the third report.
        assertTrue(MediaPlayerFactory.create(app, true, false, false, 0) instanceof DefaultPlayer);
        assertEquals(before + 3, reports());
    }
}
