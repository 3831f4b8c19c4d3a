/*
 * Tests for the organ tab fragments: the step home, the battery card home and the sport page. Each
 * fragment is added into a bare AppCompatActivity built fresh in @Before. The show helper commits
 * the fragment synchronously and idles the looper before returning its view. Tests feed data
 * through AppConfigStore, EventBus posts and system broadcasts, then check the text shown and the
 * activities started by each tile.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.SportType
import com.luck.arrive.walkon.StepUpdateEvent
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJBatterySaverActivity
import com.pelvivel.superpower.ui.activity.CNDCGJCpuCoolActivity
import com.pelvivel.superpower.ui.activity.CNDCGJMyDeviceStatusActivity
import com.pelvivel.superpower.ui.organ.sport.SportFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class OrganTabsTest {
    /**
     * Rebuilt before every test, so fragments from one test never share a host with another.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun host() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * commitNow plus an idle ensures both the view and any work posted during creation are done
     * before the view is returned.
     */
    private fun show(fragment: Fragment): View {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /**
     * Advances the main looper's clock by whole minutes, running any timers due in that span.
     */
    private fun idle(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    @Test
    fun stepHomeShowsTodaysStepsFollowsTheirUpdatesAndOpensItsTiles() {
        SessionStore.guideShown = true
        AppConfigStore.getInstance().setStepCount(1234)
        val view = show(OrganHomeStepFragment.create())
        val steps = view.findViewById<TextView>(R.id.tv_step)!!
        assertEquals("1234" + activity.getString(R.string.str_step), steps.text.toString())

        AppConfigStore.getInstance().setStepCount(2000)
        // The text is checked right after the post with no idle, so the update must reach the view
        // during the post call itself.
        EventBus.getDefault().post(StepUpdateEvent())
        assertEquals("2000" + activity.getString(R.string.str_step), steps.text.toString())

        for ((tile, screen) in listOf(R.id.ll_water to EightWaterActivity::class.java, R.id.ll_bmi to BmiActivity::class.java,
            R.id.ll_life to LifeActivity::class.java)) {
            view.findViewById<View>(tile)!!.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun theSystemsDateChangeBringsTheNewDaysStepsToTheStepHome() {
        SessionStore.guideShown = true
        AppConfigStore.getInstance().setStepCount(1234)
        val steps = show(OrganHomeStepFragment.create()).findViewById<TextView>(R.id.tv_step)!!
        AppConfigStore.getInstance().setStepCount(0) // the new day's count, as the step service keeps it
        // Idling after the broadcast delivers it to the fragment's receiver, which reloads the
        // count of 0.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0" + activity.getString(R.string.str_step), steps.text.toString())
    }

    @Test
    fun batteryCardShowsTheLevelAndOpensTheTools() {
        // The sticky battery intent is sent before the fragment is shown, so registering for
        // ACTION_BATTERY_CHANGED returns it at once; a level of 80 on a scale of 100 yields the
        // text filled with 80.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val view = show(OrganHomeFragment())
        assertEquals(activity.getString(R.string.battery_current_level, 80), view.findViewById<TextView>(R.id.step)!!.text.toString())

        for ((tile, screen) in listOf(R.id.layout_cpu to CNDCGJCpuCoolActivity::class.java, R.id.btn_more_info to ChargeTipsActivity::class.java,
            R.id.tv_battery_super_status to CNDCGJBatterySaverActivity::class.java, R.id.layout_btn_device to CNDCGJMyDeviceStatusActivity::class.java,
            R.id.layout_btn_bmi to BmiActivity::class.java)) {
            view.findViewById<View>(tile)!!.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun sportTabsShareTheRow() {
        val tabs = show(SportFragment()).findViewById<RecyclerView>(R.id.rv_tabs)!!
        // There must be more than one tab, and the first must be narrower than half the row, so
        // the tabs are sized to share it.
        assertTrue(tabs.childCount > 1)
        assertTrue(tabs.getChildAt(0).width < tabs.width / 2)
    }

    @Test
    fun sportCountdownMarksTheSportDoneForTodayAndRefusesToRunItAgain() {
        val view = show(SportFragment())
        val start = view.findViewById<View>(R.id.iv_count_start)!!
        start.performClick()
        // The start button's tag holds its current drawable ID, which is how the test reads
        // whether the countdown is running.
        assertEquals(R.drawable.ic_count_down_stop, start.tag)
        // Integer division floors the run time to whole minutes, and one more minute ensures the
        // countdown passes its end; for example, a time of 90 000 ms gives 1 + 1 = 2 minutes.
        idle(SportType.RUN.time / 60_000 + 1)

        // first throws if there is no record for today; today's record must list only RUN.
        val today = AppConfigStore.getInstance().records.first { it.date == LocalDate.now() }
        assertEquals(listOf(SportType.RUN), today.items)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tv_sport_complete)!!.visibility)
        assertEquals(R.drawable.ic_count_down_start, start.tag)

        // A second start on a finished sport shows the completed toast, and the button stays in
        // its start state.
        start.performClick()
        assertEquals(activity.getString(R.string.sport_completed), ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_count_down_start, start.tag)
    }
}
