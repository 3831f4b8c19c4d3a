/*
 * Robolectric tests of the win dialog's withdraw button. Each test sets SessionStore.reportUrl,
 * then shows the dialog through showWin with an amount of 300.0. It clicks withdraw and lets the
 * main looper run for a second. Which dialogs are still in the fragment manager afterwards shows
 * whether the withdrawal went ahead.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.WechatWithdrawalSuccessDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CongratulateObtainDialogTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // SettingItem is initialised with this test's fresh activity before any dialog or store is
        // touched.
        SettingItem.initialize(activity)
    }

    private fun showWin(): CongratulateObtainDialog {
        return CongratulateObtainDialog.newInstance().also {
            it.setAmount(300.0)
            it.show(activity.supportFragmentManager, "win")
            // Idling a second runs the show transaction and any posts queued within that time, so
            // binding is ready for the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    /** Signed in with WeChat: the award is withdrawn and the success notice follows. */
    @Test
    fun withdrawWhenSignedInShowsTheSuccessNotice() {
        // A non-empty reportUrl is the signed-in case the test name describes.
        SessionStore.reportUrl = "wx-code"
        val win = showWin()
        win.binding.btnNowWithdrawal.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Once the withdrawal goes through, the win dialog is removed and the success dialog takes
        // its place.
        assertFalse(win.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.any { it is WechatWithdrawalSuccessDialog })
    }

    /** Not signed in and no WeChat to authorise with: nothing is withdrawn, the win stays to try again. */
    @Test
    fun withdrawWithoutWeChatStopsBeforeTheServer() {
        // An empty reportUrl is the not-signed-in case.
        SessionStore.reportUrl = ""
        val win = showWin()
        win.binding.btnNowWithdrawal.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Still added means the click returned early and the user can try again from the same
        // dialog.
        assertTrue(win.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.none { it is WechatWithdrawalSuccessDialog })
    }
}
