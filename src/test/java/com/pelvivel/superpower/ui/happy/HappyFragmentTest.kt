/*
 * Robolectric tests of HappyFragment, added straight into a bare activity's content view.
 * setTarget drives the target-steps dialog: it opens the dialog from the step description, types
 * into its field and confirms. Each test then reads the outcome from SessionStore.firstRunTime.
 * The second test clicks the complete button and moves the clock past half an hour. It then checks
 * that the day is recorded in keywordSet and shown on the progress bar.
 */
package com.pelvivel.superpower.ui.happy

import android.os.Looper
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HappyFragmentTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: HappyFragment

    @Before
    fun showTab() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        fragment = HappyFragment.newInstance()
        // commitNow attaches the fragment and creates its view before the tests read requireView.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Takes the most recently shown dialog, so successive calls in one test each work on the
     * dialog they just opened.
     */
    private fun setTarget(input: String) {
        fragment.requireView().findViewById<TextView>(R.id.tv_step_desc)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_step_count)!!.setText(input)
        dialog.findViewById<TextView>(R.id.iv_open)!!.performClick()
    }

    @Test
    fun targetStepsRefuseEmptyInputAndStopAtOneHundredThousand() {
        val before = SessionStore.firstRunTime
        setTarget("")
        // Empty input shows the input_tip toast, keeps the dialog open and leaves the stored
        // target unchanged.
        assertEquals(activity.getString(R.string.input_tip), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(before, SessionStore.firstRunTime)

        setTarget("8000")
        assertEquals(8000L, SessionStore.firstRunTime)
        setTarget("150000")
        // 150000 is above the ceiling and is stored as 100000.
        assertEquals(100000L, SessionStore.firstRunTime)
        setTarget("12345678901234567890")
        // Twenty digits overflow a Long, yet the stored target is still the 100000 ceiling rather
        // than a failure.
        assertEquals(100000L, SessionStore.firstRunTime)
    }

    @Test
    fun completingTheDayCountsItAfterTheHalfHour() {
        val view = fragment.requireView()
        val complete = view.findViewById<TextView>(R.id.btn_complete)!!
        complete.performClick()
        // The button stays disabled while the half-hour runs.
        assertFalse(complete.isEnabled)

        // 31 minutes is just past the 30-minute wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))

        assertTrue(complete.isEnabled)
        // Completed days are kept in keywordSet under LocalDate.toString, the ISO year-month-day
        // form.
        assertTrue(SessionStore.keywordSet.contains(LocalDate.now().toString()))
        assertEquals(1, view.findViewById<ProgressBar>(R.id.progress)!!.progress)
    }
}
