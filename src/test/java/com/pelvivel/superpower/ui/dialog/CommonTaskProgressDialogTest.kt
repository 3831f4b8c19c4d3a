/*
 * Robolectric test that opens the task-progress dialog through TaskGuide and clicks its
 * go-complete button. It first sets the stored login count to 0 and loadingState to -1, and
 * asserts that this makes TaskGuide want to show. After three seconds of looper time it expects
 * the count at 1, the dialog's progress text at "1" and loadingState above 1.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.TaskGuide
import com.pelvivel.superpower.ui.dialog.common.CommonTaskProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonTaskProgressDialogTest {

    /** The task guide sets the target; "go complete" plays a reward video, which counts one step on the dialog. */
    @Test
    fun goCompleteWatchesAVideoAndCountsAStep() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        // Starting from 0 makes the expected count after one step exactly 1.
        SessionStore.maxLoginCount = 0
        SessionStore.loadingState = -1
        assertTrue(TaskGuide.isNeedShow())
        TaskGuide.show(activity, "result")
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if TaskGuide attached no progress dialog or more than one.
        val task = activity.supportFragmentManager.fragments.filterIsInstance<CommonTaskProgressDialog>().single()

        task.binding.btnGoComplete.performClick()
        // Three seconds let the reward video's result come back and update both the store and the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(1, SessionStore.maxLoginCount)
        assertEquals("1", task.binding.tvTaskProgress.text.toString())
        assertTrue(SessionStore.loadingState > 1)
    }
}
