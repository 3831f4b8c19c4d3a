/*
 * Checks the step notification in two ways. Once created, the service runs in the foreground with
 * a notification whose title shows the stored step count. That title is rebuilt when a date-change
 * event is posted on the default EventBus. Separately, starting the main screen creates the
 * channel the notification is posted on, with high importance and no sound. Preferences are
 * initialised before each test and cleared after it, so stored counts do not leak between tests.
 */
package com.pelvivel.superpower.service

import android.app.NotificationManager
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.SettingItem
import org.greenrobot.eventbus.EventBus
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    // The stores' preferences, as the Application sets them at start (once a process), emptied after each test
    @Before
    fun prefs() = SettingItem.initialize(RuntimeEnvironment.getApplication())

    @After
    fun clear() = SettingItem.clear()

    @Test
    fun keepsTodaysStepsInTheForegroundAndRefreshesThemWhenTheDateChanges() {
        AppConfigStore.instance().setStepCount(1234L)
        // create alone is enough: the foreground notification exists before any start command is
        // delivered.
        val controller = Robolectric.buildService(NotificationService::class.java).create()
        val shadow = shadowOf(controller.get())
        assertEquals(STEP_NOTIFY_ID, shadow.lastForegroundNotificationId)
        assertEquals(NOTIFY_CHANNEL_ID, shadow.lastForegroundNotification.channelId)
        assertEquals("1234 steps today", shadowOf(shadow.lastForegroundNotification).contentTitle)

        AppConfigStore.instance().setStepCount(0L)
        EventBus.getDefault().post(DateChangeEvent())
        // The title is checked straight after posting, with no looper idle, so the service must
        // handle the event before post returns.
        assertEquals("0 steps today", shadowOf(shadow.lastForegroundNotification).contentTitle)
        // Ends the service's lifecycle so it does not outlive the test.
        controller.destroy()
    }

    @Test
    fun theMainScreenCreatesTheSilentChannelTheStepNotificationIsPostedOn() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true // as MainActivityTest: no hidden-named permission asks
        SessionStore.channelName = "test"
        try {
            val main = startMainScreen()
            val channel = main.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(NOTIFY_CHANNEL_ID)!!
            assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
            // A null sound means the channel plays nothing when a step notification is posted or
            // updated.
            assertNull(channel.sound)
        } finally {
            // Turning the policy off in finally keeps risk mode from carrying into later tests
            // even when an assertion fails.
            PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
        }
    }
}
