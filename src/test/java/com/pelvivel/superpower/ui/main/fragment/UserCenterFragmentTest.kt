package com.pelvivel.superpower.ui.main.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.FeedbackDialog
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSettingsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJWithdrawDetailActivity
import com.pelvivel.superpower.ui.activity.WFBHWidgetGuideActivity
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserCenterFragmentTest {
    @Test
    fun showsTheBalanceAndItsButtonsOpenTheirPages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SessionStore.maxAdWaitTime = 123456L
        SessionStore.isAdsLoaded = true
        val fragment = UserCenterFragment.getInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("12.34", view.findViewById<TextView>(R.id.tvMyCashNumber)!!.text.toString())

        val pages = mapOf(
            R.id.ivSetting to CNDCGJSettingsActivity::class.java,
            R.id.clIncarnateDetail to CNDCGJWithdrawDetailActivity::class.java,
            R.id.clAboutUs to CNDCGJAboutUsActivity::class.java,
            R.id.clWidget to WFBHWidgetGuideActivity::class.java,
            R.id.clContactUs to CNDCGJContactUsActivity::class.java,
            R.id.clPrivacyPolicy to WebViewActivity::class.java,
            R.id.clUserAgreement to WebViewActivity::class.java,
        )
        for ((id, page) in pages) {
            view.findViewById<View>(id)!!.performClick()
            assertEquals(page.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        view.findViewById<View>(R.id.clFeedback)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        view.findViewById<View>(R.id.tvClickIncarnate)!!.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is CashWithdrawDialog })
    }
}
