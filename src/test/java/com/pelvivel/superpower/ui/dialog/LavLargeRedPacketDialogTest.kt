package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.jred.NewUserCashSelectActivity
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LavLargeRedPacketDialogTest {

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    /** The home tab's large red packet plays its animation, then opens the new-user cash page (no cash yet: the plan choice). */
    @Test
    fun theHomeTabsLargeRedPacketPlaysThenOpensTheCashPlanChoice() {
        // risk mode: the home tab asks for no permissions, whose names are hidden strings (empty here)
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
        val activity = startMainScreen()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(6)) // the start's own red packet (the launch scene) plays out first
        SessionStore.maxAdWaitTime = 0L
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        home.requireView().findViewById<View>(R.id.cl_large_red_packet)!!.performClick()
        looper.idle()
        val dialog = home.childFragmentManager.fragments.filterIsInstance<LavLargeRedPacketDialog>().single()
        // Robolectric's window never reports itself visible to the drawable, which lottie waits for before it plays
        dialog.binding.lavLargeRedPacket.drawable.setVisible(true, false)
        looper.idleFor(Duration.ofSeconds(10))

        assertEquals(NewUserCashSelectActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(dialog.isAdded)
    }
}
