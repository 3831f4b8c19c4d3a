package com.pelvivel.superpower.ui.main

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.SharkFragment
import com.pelvivel.superpower.ui.main.fragment.UserCenterFragment
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import com.pelvivel.superpower.ui.question.ui.GameQuestionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tab host the splash hands on to: four tabs, switching by the radio buttons, switchToQuestion and the question tab's guide red packet. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Risk mode: the home tab asks for no permissions (their names are hidden strings, empty here, and the system has
    // no service or permission by an empty name); a channel name is at hand, so the hidden settings key isn't read.
    @Before
    fun riskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
    }

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    private fun host(): MainActivity = startMainScreen().also { idle() }

    private fun MainActivity.shown(): Fragment =
        supportFragmentManager.fragments.first { it.isResumed && it.view != null }

    @Test
    fun fourTabsSwitchByTheirButtonsAndSwitchToQuestionSelectsTheQuiz() {
        val activity = host()
        val pager = activity.findViewById<ViewPager2>(R.id.main_view_pager)!!
        val tabs = activity.findViewById<RadioGroup>(R.id.radio_group)!!
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(4, tabs.childCount)
        assertTrue(activity.shown() is HomeFragment)

        for ((tab, type) in listOf(2 to SharkFragment::class.java, 3 to UserCenterFragment::class.java, 0 to HomeFragment::class.java)) {
            (tabs.getChildAt(tab) as RadioButton).performClick()
            idle()
            assertEquals(tab, pager.currentItem)
            assertEquals(tab, activity.position)
            assertTrue(type.isInstance(activity.shown()))
        }
        assertFalse(activity.isShowGameQuestion())

        activity.switchToQuestion()
        idle()
        assertEquals(1, pager.currentItem)
        assertTrue((tabs.getChildAt(1) as RadioButton).isChecked)
        assertTrue(activity.isShowGameQuestion())
        assertTrue(activity.shown() is GameQuestionFragment)
    }

    @Test
    fun guideRedPacketShowsItsOverlayRunsTheCallbacksAndHidesAtTheEnd() {
        val activity = host()
        val calls = mutableListOf<String>()
        activity.startGuideQuestionRedPacket(startAction = { calls += "start" }, endAction = { calls += "end" })
        val overlay = activity.findViewById<View>(R.id.layout_question_guide_red_packet)!!
        assertEquals(View.VISIBLE, overlay.visibility)

        val lottie = activity.findViewById<LottieAnimationView>(R.id.lottie_guide_red_packet)!!
        // Robolectric's window never reports itself visible to the drawable, which lottie waits for before it plays
        lottie.drawable.setVisible(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(listOf("start", "end"), calls)
        assertEquals(View.GONE, overlay.visibility)
    }
}
