/*
 * Test that adds the organ user-center fragment to a bare AppCompatActivity. It checks that the
 * contact entry opens the contact page and the privacy entry opens the web view page. Each started
 * intent is popped and checked right after its click.
 */
package com.pelvivel.superpower.ui.organ

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrganUserCenterFragmentTest {
    @Test
    fun contactAndPrivacyButtonsOpenTheirPages() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        val fragment = OrganUserCenterFragment.getInstance()
        // commitNow makes the view available at once, so the clicks below act on a fully created
        // fragment.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        view.findViewById<View>(R.id.clContactUs)!!.performClick()
        assertEquals(CNDCGJContactUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.clPrivacyPolicy)!!.performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
