/*
 * Checks that session values written through one store's property read back through other store
 * names, and that separate settings keep separate values. setUp initialises storage and clears it,
 * so each test starts from defaults.
 */
package com.luck.arrive.walkon

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionStoreTest {

    @Before
    fun setUp() {
        SessionStore.initialize(RuntimeEnvironment.getApplication())
        SettingItem.clear()
    }

    @Test
    fun cashWrittenAsMaxAdWaitTimeIsReadUnderTheCashNames() {
        SessionStore.maxAdWaitTime = 123_4567L
        // 1,234,567 in ten-thousandths is 123.4567, shown as 123.45 with the extra digits cut.
        assertEquals(123_4567L, SessionStore.getCurrent())
        assertEquals("123.45", AppConfigStore.getInstance().cashBalance)
        assertEquals("123.45", AppConfigStore.instance.getCashText())
    }

    @Test
    fun settingsWhoseHiddenKeysAreEmptyKeepTheirOwnValues() {
        SessionStore.isDarkMode = true
        SessionStore.lastSyncTime = 42L
        SessionStore.channelName = "c1"
        WalkOnSettings.retryCount = 3
        SettingsStore2.retryCount = 7
        // Each setting keeps its own value; none of the writes above overwrites another.
        assertTrue(SessionStore.isDarkMode)
        assertEquals(42L, SessionStore.lastSyncTime)
        assertEquals("c1", SessionStore.channelName)
        assertEquals(3, WalkOnSettings.retryCount)
        assertEquals(7, SettingsStore2.retryCount)
        // After clear, the tag list holds no non-empty entries.
        assertEquals(listOf<String>(), SessionStore.tagList.filter { it.isNotEmpty() })
    }

    @Test
    fun loginCodeStoredByTheLoginMeansLoggedInForTheQuiz() {
        assertFalse(AppSettings.isPushEnabled())
        SessionStore.reportUrl = "wx-code"
        // Storing a login code through reportUrl is what turns isPushEnabled on.
        assertTrue(AppSettings.isPushEnabled())
    }

    @Test
    fun newUserRewardEndsWhenEitherResetNameIsUsed() {
        assertTrue(AppConfigStore.getInstance().isNewUser())
        AppConfigStore.instance().setRewardEnabled(false)
        // Turning the reward off through one accessor ends the new-user state seen through
        // another.
        assertFalse(AppConfigStore.get().isNewUser())
        AppConfigStore.getInstance().setRewardTime(5L)
        AppConfigStore.getInstance().setResetTime(0L)
        // setResetTime writes the same stored value as setRewardTime, so the later 0 replaces 5
        // under the rewardTime key.
        assertEquals(0L, SettingItem.preferences.getLong("AppConfigStore.rewardTime", -1L))
    }
}
