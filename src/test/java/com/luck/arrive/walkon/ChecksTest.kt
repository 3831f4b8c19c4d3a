/*
 * Checks the gating helpers that decide whether an entry, page or dialog may show: a global
 * switch, a maximum count and a minimum interval, each read from shared settings stores. setUp
 * initialises the settings from the application and clears them, so each test starts from stored
 * defaults. Tests that flip shared switches or config fields put them back in finally blocks,
 * because those objects outlive a single test.
 */
package com.luck.arrive.walkon

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ChecksTest {

    @Before
    fun setUp() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        SettingItem.clear()
    }

    @Test
    fun guardChecksGateOnTheSwitchTheCountAndTheInterval() {
        val entry = WalkOnPlaceholder().apply { maxCount = 2; intervalMillis = 60_000L }
        // With the switch at its default the entry is off; enabling turns it on, and blocking
        // overrides the enable.
        assertFalse(isSwitchOn(entry))
        SwitchConfig.instance.isEnabled = true
        try {
            assertTrue(isSwitchOn(entry))
            SwitchConfig.instance.isBlocked = true
            assertFalse(isSwitchOn(entry))
        } finally {
            SwitchConfig.instance.isBlocked = false
            SwitchConfig.instance.isEnabled = false
        }
        SettingsStore2.retryCount = 1
        // maxCount is 2: a stored count of 1 is under the limit and passes, while a count of 2
        // reaches it and fails.
        assertTrue(checkAndLogDefault(entry))
        SettingsStore2.retryCount = 2
        assertFalse(checkAndLogDefault(entry))
        SettingsStore2.cacheExpiry = System.currentTimeMillis() - 30_000L
        // intervalMillis is 60,000: a time 30 s ago is too recent, and one 61 s ago is past the
        // interval.
        assertFalse(checkAndLogSecond(entry))
        SettingsStore2.cacheExpiry = System.currentTimeMillis() - 61_000L
        assertTrue(checkAndLogSecond(entry))
    }

    @Test
    fun screenChecksReadWhatThePopUpRecordsAndTheHubsHost() {
        val page = Page(RuntimeEnvironment.getApplication()).apply { maxCount = 1; intervalMillis = 60_000L }
        // With cleared settings both page checks pass; storing index 1 against maxCount 1, and a
        // duration time of now against the 60 s interval, makes both fail.
        assertTrue(page.checkPageIndex())
        assertTrue(page.checkTotalDuration())
        WalkOnSettings.pageIndex = 1
        WalkOnSettings.totalDuration = System.currentTimeMillis()
        assertFalse(page.checkPageIndex())
        assertFalse(page.checkTotalDuration())
        // the hub allows nothing before the app has handed it a host and started it
        assertFalse(page.checkProvider())
    }

    @Test
    fun deviceCheckTaskShowsOnlyWhenSwitchedOnWithinItsLimitsInALiveActivity() {
        // The returned config is cast to CheckTaskConfig and edited in place, so the changes below
        // reach DeviceCheckTask.
        val config = ConfigBuilder.getConfig("") as CheckTaskConfig
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The task is disabled by default, so nothing shows.
        assertFalse(DeviceCheckTask().show(activity))
        config.enabled = true
        config.maxCount = 1
        try {
            assertTrue(DeviceCheckTask().show(activity))
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog())
            // A shown dialog raises the stored count to 1 and records when it showed.
            assertEquals(1, SettingsStore2.updateCount)
            assertTrue(SettingsStore2.installTime > 0)
            // With maxCount 1 a second show is refused; with maxCount -1 and a 60 s interval it is
            // refused again, since the first show was only moments ago.
            assertFalse(DeviceCheckTask().show(activity))
            config.maxCount = -1
            config.intervalMillis = 60_000L
            assertFalse(DeviceCheckTask().show(activity))
            config.intervalMillis = 0L
            activity.finish()
            // Even with no interval, a finishing activity is refused.
            assertFalse(DeviceCheckTask().show(activity))
        } finally {
            config.enabled = false
            config.maxCount = -1
        }
    }
}
