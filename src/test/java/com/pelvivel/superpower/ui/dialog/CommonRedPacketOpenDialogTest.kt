package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketOpenDialog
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
class CommonRedPacketOpenDialogTest {

    /** Opening hands the caller's listener to the reward-ad loading, which reports the chain's end to it. */
    @Test
    fun openGoesThroughTheRewardLoadingToTheCallersListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        val heard = mutableListOf<String>()
        val open = CommonRedPacketOpenDialog.newInstance(1, "home")
        open.setCommonRedPkgListener(object : RedPacketListener {
            override fun onAdShow() { heard += "show" }
            override fun onComplete() { heard += "complete" }
            override fun onCancel() { heard += "cancel" }
        })
        open.show(activity.supportFragmentManager, "open")
        shadowOf(Looper.getMainLooper()).idle()

        open.binding.ivOpen.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertFalse(open.isAdded)
        assertEquals(listOf("show", "complete"), heard)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
