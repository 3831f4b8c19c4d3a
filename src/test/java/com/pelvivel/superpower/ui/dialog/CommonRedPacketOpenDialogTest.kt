package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketChargeDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketOpenDialog
import com.pelvivel.superpower.ui.main.MainActivity
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import com.pelvivel.superpower.view.RedPacketBubble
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

/** The home tab's red-packet bubbles: each opens its prompt, whose reward ad reports the chain's end to the tab. */
@RunWith(RobolectricTestRunner::class)
class CommonRedPacketOpenDialogTest {

    // Risk mode: the home tab asks for no permissions, whose names are hidden strings (empty here).
    @Before
    fun riskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
    }

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun home(): Pair<MainActivity, View> {
        val activity = startMainScreen()
        idle(6) // the start's own red packet (the launch scene) plays out first
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        return activity to home.requireView()
    }

    private inline fun <reified T> MainActivity.shown() = supportFragmentManager.fragments.filterIsInstance<T>()

    /** Opening hands the tab's listener through the reward-ad loading, which brings the bubble back at the end. */
    @Test
    fun theBubbleOpensThePromptAndTheRewardAdBringsItBack() {
        val (activity, view) = home()
        val bubble = view.findViewById<View>(R.id.red_packet_view)!!
        bubble.performClick()
        idle()
        assertEquals(View.GONE, bubble.visibility)
        val open = activity.shown<CommonRedPacketOpenDialog>().single()

        open.binding.ivOpen.performClick()
        idle(6)

        assertFalse(open.isAdded)
        assertTrue(activity.shown<CommonRedPacketLoadingDialog>().isEmpty())
        assertEquals(View.VISIBLE, bubble.visibility)
    }

    /** The third bubble's charge prompt: opened, its reward ad ends with the bubble counting down to the next one. */
    @Test
    fun theChargeBubbleOpensThroughTheRewardAdAndStartsItsCountdown() {
        val (activity, view) = home()
        val bubble = view.findViewById<RedPacketBubble>(R.id.red_pkg3)!!
        assertFalse(bubble.isCounting())
        bubble.performClick()
        idle()
        val charge = activity.shown<CommonRedPacketChargeDialog>().single()

        charge.binding.ivOpen.performClick()
        idle(6)

        assertFalse(charge.isAdded)
        assertTrue(activity.shown<CommonRedPacketLoadingDialog>().isEmpty())
        assertTrue(bubble.isCounting())
    }
}
