/*
 * Robolectric test of the notification prompt's two buttons while notifications are off. After the
 * shadow NotificationManager reports notifications disabled, clicking go-start must start an
 * activity whose intent carries both FLAG_ACTIVITY_NO_HISTORY and FLAG_ACTIVITY_NEW_TASK. Clicking
 * finish-open must then set SessionStore.adFreeFlag and dismiss the dialog.
 */
package com.pelvivel.superpower.ui.dialog

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenNotificationDialogTest {

    @Test
    fun goStartWithNotificationsOffOpensSettingsAndFinishOpenStoresTheFlag() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        // The shadow makes the notification manager report notifications off, which sends go-start
        // to the settings route.
        shadowOf(activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .setNotificationsEnabled(false)
        val dialog = OpenNotificationDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "n")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.tvGoStart.performClick()
        // nextStartedActivity takes the intent the shadow activity recorded. It is null if the
        // click started nothing, and the flag checks would then fail.
        val settings = shadowOf(activity).nextStartedActivity
        // Masking with and tests each flag on its own, so other flags on the intent don't matter.
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NO_HISTORY != 0)
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // Cleared first, so the check below shows that the finish-open click set it.
        SessionStore.adFreeFlag = false
        dialog.binding.tvFinishOpen.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SessionStore.adFreeFlag)
        assertFalse(dialog.isAdded)
    }
}
