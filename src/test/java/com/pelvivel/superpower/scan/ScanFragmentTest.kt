/*
 * Checks that tapping an item in the scan fragment's six-item list starts the camera screen for
 * that item's position, but only once both camera and storage permissions are granted. The
 * fragment is hosted in a bare AppCompatActivity. Its list is measured and laid out by hand so
 * view holders exist to be clicked.
 */
package com.pelvivel.superpower.scan

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.scan.ui.ScanCameraXActivity
import com.pelvivel.superpower.scan.ui.ScanFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {

    @Test
    fun aTapOpensTheCameraForThatTypeOnceCameraAndStorageAreGranted() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, ScanFragment.create()).commitNow()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.rv_scan_items)!!
        // Without a manual measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null; a screen-sized area gets position 3
        // bound.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(6, list.adapter!!.itemCount)

        // camera granted, storage not: the tap asks for storage and opens nothing
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Only camera is granted here, so this tap must not reach the camera screen.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // peekNextStartedActivity leaves the queue as it is, and the filter makes only a start of
        // the camera screen count as a failure.
        assertNull(shadowOf(activity).peekNextStartedActivity()?.takeIf { it.component?.className == ScanCameraXActivity::class.java.name })

        // Both storage permissions are granted on top of camera, so the same tap now passes every
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ScanCameraXActivity::class.java.name, started.component!!.className)
        // The tapped adapter position, 3, arrives as the identify-type extra the camera screen
        // reads.
        assertEquals(3, started.getIntExtra(ScanCameraXActivity.IDENTIFY_TYPE, -1))
    }
}
