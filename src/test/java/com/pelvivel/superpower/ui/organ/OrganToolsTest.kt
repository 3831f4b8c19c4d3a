/*
 * Tests for the organ tool screens. The first checks that the water screen's ticks are saved when
 * the screen is destroyed and restored on a new instance. The second checks that the life tips
 * list has ten entries. Preferences are initialised before each test so SessionStore can save.
 */
package com.pelvivel.superpower.ui.organ

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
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

@RunWith(RobolectricTestRunner::class)
class OrganToolsTest {
    @Before
    fun prefs() = SettingItem.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun eightGlassesKeepTheirTicksWhenTheScreenIsLeftAndOpenedAgain() {
        val first = Robolectric.buildActivity(EightWaterActivity::class.java).setup()
        first.get().findViewById<CompoundButton>(R.id.sw3)!!.isChecked = true
        // Taking the screen through pause, stop and destroy saves the ticks; sw3 is stored at
        // index 2 of tagList as the string "true".
        first.pause().stop().destroy()
        assertEquals("true", SessionStore.tagList[2])

        // A fresh instance restores sw3 as checked, while the untouched sw1 stays unchecked.
        val again = Robolectric.buildActivity(EightWaterActivity::class.java).setup().get()
        assertTrue(again.findViewById<CompoundButton>(R.id.sw3)!!.isChecked)
        assertFalse(again.findViewById<CompoundButton>(R.id.sw1)!!.isChecked)
    }

    @Test
    fun lifeTipsListsItsTenTips() {
        val activity = Robolectric.buildActivity(LifeActivity::class.java).setup().get()
        assertEquals(10, activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
    }
}
