package com.pelvivel.superpower.ui.main

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.SharkFragment
import com.pelvivel.superpower.ui.main.fragment.UserCenterFragment
import com.pelvivel.superpower.ui.question.ui.GameQuestionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tab host the splash hands on to: four tabs, switching by the radio buttons, switchToQuestion and the question tab's guide red packet. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(): MainActivity = Robolectric.buildActivity(CNDCGJMainActivity::class.java).setup().get().also { idle() }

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
        lottie.setComposition(LottieCompositionFactory.fromRawResSync(activity, R.raw.main_lottie).value!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(listOf("start", "end"), calls)
        assertEquals(View.GONE, overlay.visibility)
    }
}
