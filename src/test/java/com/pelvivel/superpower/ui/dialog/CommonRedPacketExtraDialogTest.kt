package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.RedPacketDoneEvent
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketExtraDialog
import com.pelvivel.superpower.ui.dialog.common.RedPacketLoadingNewDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonRedPacketExtraDialogTest {
    private var done = 0

    @Subscribe
    fun onDone(event: RedPacketDoneEvent) {
        done++
    }

    @Test
    fun openingPlaysTheRewardAdThenMarksTheRoundDone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SessionStore.maxRetryDelay = 0L
        EventBus.getDefault().register(this)
        try {
            val extra = CommonRedPacketExtraDialog.newInstance("home")
            extra.show(activity.supportFragmentManager, "extra")
            shadowOf(Looper.getMainLooper()).idle()
            extra.binding.ivOpen.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertFalse(extra.isAdded)
            assertTrue(activity.supportFragmentManager.fragments.none { it is RedPacketLoadingNewDialog })
            assertEquals(1, done)
            assertTrue(SessionStore.maxRetryDelay > 0L)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
