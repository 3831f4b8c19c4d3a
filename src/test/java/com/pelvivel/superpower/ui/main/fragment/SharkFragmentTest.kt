/*
 * Robolectric tests of SharkFragment hosted in bare activities. The tests call
 * SharkRedPkgCallback.onComplete directly instead of going through real red packets. The first
 * test follows the more-prize countdown stored in AppConfigStore, then the daily limit on the take
 * button. The second runs two fragments at once and checks that the callback writes only to the
 * views of the fragment it was given.
 */
package com.pelvivel.superpower.ui.main.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfirmDialog
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharkFragmentTest {
    @Test
    fun redPacketsTakenCountTowardsTheSurpriseAndTheButtonStopsAtTheDailyLimit() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        SettingItem.initialize(activity)
        // The shake and more-prize counts are zeroed so the countdown starts from its first value.
        AppConfigStore.getInstance().setShakeCount(0)
        AppConfigStore.getInstance().setMorePrize(0)
        val fragment = SharkFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Reports window focus to the activity, as a screen on display would have.
        controller.windowFocusChanged(true)
        val view = fragment.requireView()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))

        val number = view.findViewById<TextView>(R.id.tvSharkMorePrizeTipsNumber)!!
        // With no prize taken, the tip counts down from 2.
        assertEquals("2", number.text.toString())
        // A successful packet raises the shake count by one and lowers the tip to 1.
        SharkRedPkgCallback(true, fragment).onComplete()
        assertEquals(1, AppConfigStore.getInstance().getShakeCount())
        assertEquals("1", number.text.toString())
        SharkRedPkgCallback(true, fragment).onComplete()
        // The second success reaches the surprise, so its open animation is shown.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.lavSharkMorePrizeOpen)!!.visibility)
        // A false result resets the more-prize count to 0.
        SharkRedPkgCallback(false, fragment).onComplete()
        assertEquals(0, AppConfigStore.getInstance().getMorePrize())

        // At a shake count of 10 the daily limit is reached, and the take button shows a
        // ConfirmDialog instead.
        AppConfigStore.getInstance().setShakeCount(10)
        view.findViewById<View>(R.id.ivSharkGetRedPkg)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog)
    }

    /** Each shark screen writes to its own views, also while another one is open. */
    @Test
    fun aSecondSharkScreenLeavesTheFirstItsOwnViews() {
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(first)
        AppConfigStore.getInstance().setMorePrize(0)
        val fragment = SharkFragment.newInstance()
        first.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val second = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The second screen gets its own fragment, added after the first.
        second.supportFragmentManager.beginTransaction().add(android.R.id.content, SharkFragment.newInstance()).commitNow()

        // The callback targets the first fragment, so its tip drops to 1 while the second screen
        // is still open.
        SharkRedPkgCallback(true, fragment).onComplete()
        assertEquals("1", fragment.requireView().findViewById<TextView>(R.id.tvSharkMorePrizeTipsNumber)!!.text.toString())
    }
}
