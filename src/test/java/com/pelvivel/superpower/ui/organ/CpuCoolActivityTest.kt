/*
 * Test that runs the cooler activity for one second of looper time. It checks that the activity
 * adds one to the cool count, finishes and opens the result page. It then checks that the page's
 * boost card restarts the cooler and closes the page.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.luck.arrive.walkon.CleanDataStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJHotNewsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CpuCoolActivityTest {
    /**
     * Preferences are initialised before each test, so CleanDataStore has storage to read and
     * write.
     */
    @Before
    fun prefs() = SettingItem.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun coolingEndsOnTheResultPageWhoseCardStartsTheCoolerAgain() {
        // The count is read first, so the check is relative and holds whatever value earlier runs
        // left behind.
        val before = CleanDataStore.getInstance().coolCount
        val cool = Robolectric.buildActivity(CpuCoolActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(cool.isFinishing)
        assertEquals(before + 1, CleanDataStore.getInstance().coolCount)
        val result: Intent = shadowOf(cool).nextStartedActivity
        assertEquals(CNDCGJHotNewsActivity::class.java.name, result.component!!.className)

        // The result page is built from the intent the cooler started, so it gets the extras the
        // cooler passed.
        val page = Robolectric.buildActivity(CNDCGJHotNewsActivity::class.java, result).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val boost = page.findViewById<TextView>(R.id.new_boost)!!
        assertEquals(page.getString(R.string.new_boost), boost.text.toString())
        boost.performClick()
        assertEquals(CpuCoolActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }
}
