package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.SettingsStore
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketResultDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonRedPacketLoadingDialogTest {

    /** The arguments share one hidden key, so the page type reads empty: the direct route, closed by the ad. */
    @Test
    fun rewardAdPlaysThenTheDirectRouteCompletesAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        val heard = mutableListOf<String>()
        val dialog = CommonRedPacketLoadingDialog.newInstance(1, 0L, "home")
        dialog.setCommonRedPkgListener(object : RedPacketListener {
            override fun onAdShow() { heard += "show" }
            override fun onComplete() { heard += "complete" }
            override fun onFail() { heard += "fail" }
        })
        dialog.show(activity.supportFragmentManager, "loading")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(listOf("show", "complete"), heard)
        assertFalse(dialog.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.none { it is CommonRedPacketResultDialog })
    }

    /** In organ mode an ad that fails to load ends the wait once: the listener hears one failure, not a second when the time runs out. */
    @Test
    fun anAdThatFailsToLoadEndsTheWaitOnce() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SettingsStore.IbuStatus = 1
        var failed = 0
        val dialog = CommonRedPacketLoadingDialog.newInstance(1, 0L, "home")
        dialog.setCommonRedPkgListener(object : RedPacketListener {
            override fun onFail() { failed++ }
        })
        dialog.show(activity.supportFragmentManager, "loading")
        activity.finish() // no screen to show the ad in: its load fails
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        } finally {
            SettingsStore.IbuStatus = 0
        }

        assertEquals(1, failed)
        assertFalse(dialog.isAdded)
    }
}
