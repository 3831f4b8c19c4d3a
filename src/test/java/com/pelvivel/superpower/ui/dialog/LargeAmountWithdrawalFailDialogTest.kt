/*
 * Robolectric test of the large-amount withdrawal dialog's two answers, as seen on the default
 * EventBus. The test registers itself so that onResult records each WithdrawResultEvent as a
 * success/amount pair. It shows one dialog built with setWithdrawal(true) and answers with the
 * complete button, then a second built with setWithdrawal(false) and answers with cancel. It
 * expects (true, 150) then (false, 200) in that order, and checks two SessionStore flags along the
 * way.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.WithdrawResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LargeAmountWithdrawalFailDialogTest {
    /**
     * Keeps arrival order, so the assertion also checks which answer was posted first.
     */
    private val results = mutableListOf<Pair<Boolean, Int>>()

    @Subscribe
    fun onResult(event: WithdrawResultEvent) {
        results += event.success to event.amount
    }

    @Test
    fun answersTellTheChosenAmountAndOutcome() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        EventBus.getDefault().register(this)
        try {
            // Cleared first, so the check after showing proves that showing the dialog set it.
            SessionStore.bannerVisible = false
            val large = LargeAmountWithdrawalFailDialog.create().apply { setWithdrawal(true) }
            // The amounts the events must carry, 150 here and 200 below, match the tags the
            // dialogs are shown under.
            large.show(activity.supportFragmentManager, "150")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(SessionStore.bannerVisible)
            large.binding.btnComplete.performClick()

            val other = LargeAmountWithdrawalFailDialog.create().apply { setWithdrawal(false) }
            other.show(activity.supportFragmentManager, "200")
            shadowOf(Looper.getMainLooper()).idle()
            other.binding.ivCancel.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // Two entries means each click posted exactly one event.
            assertEquals(listOf(true to 150, false to 200), results)
            assertTrue(SessionStore.cleanupPending)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
