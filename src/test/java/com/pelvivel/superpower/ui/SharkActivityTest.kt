package com.pelvivel.superpower.ui

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfirmDialog
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJSharkActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharkActivityTest {
    @Test
    fun atTheDailyLimitTheShakeScreenWarnsAndClosesOnOk() {
        SettingItem.initialize(RuntimeEnvironment.getApplication())
        AppConfigStore.getInstance().setRedPkgCount(10)
        val controller = Robolectric.buildActivity(CNDCGJSharkActivity::class.java).setup().windowFocusChanged(true)
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))

        activity.findViewById<View>(R.id.ivSharkGetRedPkg)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertTrue(activity.isFinishing)
    }
}
