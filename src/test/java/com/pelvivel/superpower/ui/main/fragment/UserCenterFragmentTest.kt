/*
 * Robolectric tests for the user-center fragment, hosted in a bare AppCompatActivity. The first
 * test clicks each entry and checks which activity, dialog or dialog fragment it opens. The second
 * creates a server-side user and its first red packet, then checks the level the fragment shows.
 * Both tests call SettingItem.initialize before touching any store. Both add the fragment with
 * commitNow, so its view exists on the next line. Started intents are popped one at a time from
 * the activity's shadow queue, so each click is checked before the next one.
 */
package com.pelvivel.superpower.ui.main.fragment

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.FeedbackDialog
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.SettingsStore
import com.luck.arrive.walkon.SyncManager
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJSettingsActivity
import com.pelvivel.superpower.ui.activity.CNDCGJWithdrawDetailActivity
import com.pelvivel.superpower.ui.activity.WFBHWidgetGuideActivity
import com.pelvivel.superpower.ui.dialog.newServerUser
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // These values are set before the fragment is added, so they are in place when its view is
        // built and the balance text is asserted.
        SessionStore.maxAdWaitTime = 123456L
        SessionStore.isAdsLoaded = true
        val fragment = UserCenterFragment.getInstance()
        // commitNow runs the transaction synchronously, so requireView on the next line returns
        // the inflated view instead of throwing.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        assertEquals("12.34", view.findViewById<TextView>(R.id.tvMyCashNumber)!!.text.toString())

        // Both the privacy and user-agreement entries map to WebViewActivity, so only the class is
        // checked here, not which page it loads.
        val pages = mapOf(
            R.id.ivSetting to CNDCGJSettingsActivity::class.java,
            R.id.clIncarnateDetail to CNDCGJWithdrawDetailActivity::class.java,
            R.id.clAboutUs to CNDCGJAboutUsActivity::class.java,
            R.id.clWidget to WFBHWidgetGuideActivity::class.java,
            R.id.clContactUs to CNDCGJContactUsActivity::class.java,
            R.id.clPrivacyPolicy to WebViewActivity::class.java,
            R.id.clUserAgreement to WebViewActivity::class.java,
        )
        // mapOf keeps insertion order, and each click is paired with exactly one pop of the
        // started-activity queue, so an intent left over from one entry cannot be credited to
        // another.
        for ((id, page) in pages) {
            view.findViewById<View>(id)!!.performClick()
            // If a click starts nothing, nextStartedActivity is null and the component lookup
            // throws instead of reaching the assertion.
            assertEquals(page.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
        // the settings page the gear opens: the ad switch is stored, the back button closes
        SettingsStore.isAdEnabled = true
        // The gear is clicked again to queue a fresh intent, because the loop above already
        // consumed the first one.
        view.findViewById<View>(R.id.ivSetting)!!.performClick()
        // The settings activity is built from the intent the gear actually started, so any extras
        // it carries are present.
        val settings = Robolectric.buildActivity(CNDCGJSettingsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // One click on the row flips both the stored flag and the visible switch from true to
        // false.
        settings.findViewById<View>(R.id.rl_ad_sw)!!.performClick()
        assertFalse(SettingsStore.isAdEnabled)
        assertFalse(settings.findViewById<Switch>(R.id.sw_ad)!!.isChecked)
        settings.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(settings.isFinishing)

        view.findViewById<View>(R.id.clFeedback)!!.performClick()
        // getLatestDialog returns the most recently shown dialog, so the feedback click must be
        // the last thing that showed one.
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        view.findViewById<View>(R.id.tvClickIncarnate)!!.performClick()
        // A DialogFragment's show commits asynchronously, so pending transactions are flushed
        // before the fragment list is searched.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is CashWithdrawDialog })
    }

    /** The level is the app's server's, from what the user earned: a new account's first check-in (0.25) is level 2. */
    @Test
    fun showsTheLevelTheServerComputesFromTheEarnings() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        newServerUser()
        MessageHelper.showRedPacket(activity, null)
        SyncManager.getInstance().sync()
        // The looper is idled so the sync's posted results are applied before the fragment reads
        // the level.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = UserCenterFragment.getInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The expected text is the level template filled with "2", which matches the account state
        // set up above.
        assertEquals(activity.getString(R.string.cashwithdrawal_level1, "2"), fragment.requireView().findViewById<TextView>(R.id.tvLevel1)!!.text.toString())
    }
}
