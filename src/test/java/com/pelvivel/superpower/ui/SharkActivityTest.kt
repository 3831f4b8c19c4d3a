/*
 * Exercises the shake screen in two states. With the stored red-packet count at 10, tapping the
 * get button shows a confirm dialog whose OK finishes the screen. Otherwise the screen shows the
 * balance and opens a withdraw sheet from each of its three buttons. Preferences are initialised
 * first in each test, so the stores read and write the test's own values.
 */
package com.pelvivel.superpower.ui

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfirmDialog
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import android.widget.TextView
import com.pelvivel.superpower.ui.activity.CNDCGJSharkActivity
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharkActivityTest {
    @Test
    fun atTheDailyLimitTheShakeScreenWarnsAndClosesOnOk() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        AppConfigStore.getInstance().setRedPkgCount(10)
        // windowFocusChanged(true) reports the window as focused, as on a real screen.
        val controller = Robolectric.buildActivity(CNDCGJSharkActivity::class.java).setup().windowFocusChanged(true)
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // Work the screen posts within its first second runs before the tap.
        looper.idleFor(Duration.ofSeconds(1))

        activity.findViewById<View>(R.id.ivSharkGetRedPkg)!!.performClick()
        // getLatestDialog returns the most recently shown dialog; the cast fails the test if that
        // isn't the confirm dialog.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the OK click queued on the main looper before finishing is checked.
        looper.idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsTheBalanceAndTheWithdrawButtonsOpenTheCashSheetOrTheRedPacketBox() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        SessionStore.isAdsLoaded = true
        // The balance is kept in ten-thousandths of the shown unit: 123456 is displayed as 12.34,
        // with the digits beyond two decimals dropped.
        SessionStore.maxAdWaitTime = 123456L
        val activity = Robolectric.buildActivity(CNDCGJSharkActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.cny_value, "12.34"), activity.findViewById<TextView>(R.id.tvCash)!!.text.toString())

        val buttons = listOf(
            R.id.tvCashWithdraw to CashWithdrawDialog::class.java,
            R.id.tvSharkCashWithdraw to CashWithdrawDialog::class.java,
            R.id.tvSharkRedPkgWithdraw to AdBoxWithdrawDialog::class.java,
        )
        for ((id, sheet) in buttons) {
            activity.findViewById<View>(id)!!.performClick()
            // executePendingTransactions commits the sheet at once, so fragments.last() is the one
            // this click just added.
            activity.supportFragmentManager.executePendingTransactions()
            assertTrue(sheet.isInstance(activity.supportFragmentManager.fragments.last()))
        }
    }
}
