/*
 * Robolectric tests of the WeChat login dialog and the first-withdrawal guide. Each test gets its
 * own activity from the field initialiser. The opened list records every fragment attached to that
 * activity's fragment manager, so shown<T>() still finds a dialog that has already closed. The
 * login tests show LoginingDialog, then pass a SendAuth response straight to a freshly created
 * WXEntryActivity as WeChat's reply. The guide test logs in and requests a reward result with
 * do-nothing callbacks, shows Common03GuideDialog, then reads back the withdrawal records.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.EventBus2
import com.luck.arrive.walkon.JsonParser
import com.luck.arrive.walkon.RewardResult
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.ui.dialog.common.Common03GuideDialog
import com.pelvivel.superpower.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The WeChat login dialog's path: logging in with WeChat's code, then the first-withdrawal guide (Common03GuideDialog). */
@RunWith(RobolectricTestRunner::class)
class LoginingDialogTest {

    /**
     * JUnit builds a new instance for each test method, so every test has its own activity. This
     * field must stay above opened, which reads it while initialising.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Every fragment the screen opened, dialogs that closed again included. */
    private val opened = ArrayList<Fragment>().also { list ->
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Only attaches are recorded, never removals. The false argument keeps out child
            // fragments of these fragments.
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                list.add(f)
            }
        }, false)
    }

    /**
     * Reified T lets filterIsInstance select by the type named at the call site, and the result
     * includes dialogs that were dismissed.
     */
    private inline fun <reified T> shown() = opened.filterIsInstance<T>()

    @Test
    fun weChatsCodeLogsInAndOpensTheWithdrawalGuide() {
        SuperPowerApplication.getInstance().initSdks()
        val logining = LoginingDialog()
        logining.show(activity.supportFragmentManager, "l")
        idle()
        // create() is enough here because onResp is called directly rather than through an
        // incoming intent.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().also { it.code = "wx-dialog"; it.errCode = BaseResp.ErrCode.ERR_OK })
        idle()

        // The code from the reply is read back from SessionStore.reportUrl, which shows the login
        // used it.
        assertEquals("wx-dialog", SessionStore.reportUrl)
        assertFalse(logining.isAdded)
        // Counting attaches rather than current fragments finds the guide even if it was already
        // dismissed.
        assertEquals(1, shown<Common03GuideDialog>().size)
    }

    @Test
    fun aRefusedWeChatAuthorisationShowsTheLoginFailedPrompt() {
        SuperPowerApplication.getInstance().initSdks()
        val logining = LoginingDialog()
        logining.show(activity.supportFragmentManager, "l")
        idle()
        // A cancel reply carries no code. The dialog must close and attach LoginWxFailDialog once.
        Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
            .onResp(SendAuth.Resp().also { it.errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        idle()

        assertFalse(logining.isAdded)
        assertEquals(1, shown<LoginWxFailDialog>().size)
    }

    @Test
    fun theGuideOfALoggedInUserMakesTheFirstWithdrawalAndShowsItsSuccess() {
        // One object serves as a do-nothing callback for both requests. The casts to
        // Callback<String> and Callback<RewardResult> pass at runtime because generic types are
        // erased.
        val noop = object : Callback<Any?> { override fun onSuccess(result: Any?) {} }
        AdManager.getInstance().loginWithWechat("wx-guide", false, noop as Callback<String>)
        EventBus2.request(noop as Callback<RewardResult>)
        // Lets both requests deliver their results before the guide is shown.
        idle()

        // the policy plays a reward video first; the withdrawal follows when it closes
        assertTrue(PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG).rewardAdEnabled)
        val guide = Common03GuideDialog.create()
        // Tells the guide that WeChat login succeeded, which matches the login made above.
        guide.setWechatIsSuccess(true)
        guide.show(activity.supportFragmentManager, "g")
        // Five seconds of looper time let the video and the withdrawal both finish before the
        // checks.
        idle(5)

        assertTrue(SessionStore.isDarkMode)
        var records: List<JsonParser> = emptyList()
        // Records stay empty until the callback runs; the idle below lets any posted delivery
        // happen.
        AdManager.getInstance().requestWithdrawDetails(object : Callback<List<JsonParser>> {
            override fun onSuccess(result: List<JsonParser>) { records = result }
        })
        idle()
        assertEquals(1, records.size)
        // single() requires exactly one success dialog in the attach log, and isAdded shows it is
        // still showing.
        assertTrue(shown<WechatWithdrawalSuccessDialog>().single().isAdded)
    }
}
