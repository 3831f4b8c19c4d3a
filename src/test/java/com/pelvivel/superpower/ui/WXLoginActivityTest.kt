/*
 * Checks the WeChat login page. Tapping login before ticking the agreement shows a tip, and
 * ticking it hides the tip. The answer WXEntryActivity receives decides what follows.
 * wechatAnswers feeds the entry activity a SendAuth response and idles the main looper so the
 * handling reaches the login page. A cancel leaves the page open, while a success adds one to the
 * stored login count, starts the main screen and finishes the page.
 */
package com.pelvivel.superpower.ui

import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.AppConfigStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity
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

@RunWith(RobolectricTestRunner::class)
class WXLoginActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** WeChat's answer to the SendAuth request, as the SDK hands it to WXEntryActivity. */
    private fun wechatAnswers(code: String, errCode: Int) {
        // create() is enough, because only onResp is used and no visible screen is needed.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).create().get()
        entry.onResp(SendAuth.Resp().also { it.code = code; it.errCode = errCode })
        idle()
    }

    @Test
    fun theLoginNeedsTheAgreementAndWeChatsCodeLogsInAndOpensTheMainScreen() {
        SuperPowerApplication.getInstance().initSdks()
        val page = Robolectric.buildActivity(WXLoginActivity::class.java).setup().get()
        val tips = page.findViewById<View>(R.id.tvLoginTips)!!
        page.findViewById<View>(R.id.clWxLogin)!!.performClick()
        // The tip shows because the agreement box is not yet ticked.
        assertEquals(View.VISIBLE, tips.visibility)
        page.findViewById<View>(R.id.clLoginAgree)!!.performClick()
        // Tapping the agreement row selects its check box and hides the tip.
        assertTrue(page.findViewById<View>(R.id.scbLoginAgree)!!.isSelected)
        assertEquals(View.GONE, tips.visibility)

        wechatAnswers("wx-refused", BaseResp.ErrCode.ERR_USER_CANCEL)
        // A user cancel leaves the login page open for another try.
        assertFalse(page.isFinishing)

        // The count is read before the success, so the check holds whatever earlier tests stored.
        val logins = AppConfigStore.getInstance().loginCount
        wechatAnswers("wx-page", BaseResp.ErrCode.ERR_OK)
        assertEquals(logins + 1, AppConfigStore.getInstance().loginCount)
        assertEquals(CNDCGJMainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
