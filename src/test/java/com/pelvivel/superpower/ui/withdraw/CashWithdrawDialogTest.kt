/*
 * Checks, in order, the guards on CashWithdrawDialog's withdraw button. With
 * SessionStore.maxAdWaitTime at 299 × 10000, a click only toasts. At 300 × 10000, with 27 points
 * and 20 red packets, it opens WithdrawConfirmDialog. At 28 points it toasts again.
 */
package com.pelvivel.superpower.ui.withdraw

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.WithdrawConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CashWithdrawDialogTest {
    @Test
    fun withdrawChecksTheBalanceThenTheCoinAndRedPacketThresholds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SessionStore.autoStart = true
        SessionStore.maxAdWaitTime = 299L * 10000
        val sheet = CashWithdrawDialog()
        sheet.show(activity.supportFragmentManager, "cash")
        // Idling runs the show transaction, so the binding exists before the clicks.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.binding.llWithdraw.performClick()
        // ShadowToast's count is cumulative for the test, so the later checks count on from this
        // one toast.
        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(ShadowDialog.getLatestDialog() is WithdrawConfirmDialog)

        SessionStore.maxAdWaitTime = 300L * 10000
        AppConfigStore.getInstance().setPoints(27)
        AppConfigStore.getInstance().setRedPkgCount(20)
        sheet.binding.llWithdraw.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is WithdrawConfirmDialog)
        // Opening the confirm dialog adds no toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount())

        AppConfigStore.getInstance().setPoints(28)
        sheet.binding.llWithdraw.performClick()
        // Only the point count changed, from 27 to 28, and this click gives the second toast.
        assertEquals(2, ShadowToast.shownToastCount())
    }
}
