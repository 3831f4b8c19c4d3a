/*
 * Checks that each of SportPermissionRequestDialog's two buttons, tv_refused and tv_confirm, takes
 * the dialog out of the activity's fragment manager once clicked.
 */
package com.pelvivel.superpower.ui.organ

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelvivel.superpower.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SportPermissionRequestDialogTest {
    @Test
    fun eitherButtonClosesTheDialog() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        for (button in listOf(R.id.tv_refused, R.id.tv_confirm)) {
            // A new dialog is made for each button, because the one from the previous pass has
            // already been dismissed.
            val dialog = SportPermissionRequestDialog.newInstance()
            dialog.show(activity.supportFragmentManager, "sport")
            // show() only commits a transaction, so the main looper must be idled before the
            // dialog is added; the same holds for the dismissal after the click.
            ShadowLooper.idleMainLooper()
            assertTrue(dialog.isAdded)
            dialog.requireView().findViewById<TextView>(button)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertFalse(dialog.isAdded)
        }
    }
}
