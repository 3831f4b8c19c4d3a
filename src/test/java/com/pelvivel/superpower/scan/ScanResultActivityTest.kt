/*
 * Checks how the scan result screen renders the result string it is started with. Empty,
 * unparseable or contentless results show the no-content panel, whose confirm button reopens the
 * camera for the same type. A parsed animal result fills the default panel with its name,
 * similarity and description. The open helper sends both type and result, animal sends only the
 * result, and text and shown read a view's text or whether it is visible.
 */
package com.pelvivel.superpower.scan

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.scan.ui.DialogSimilarityTips
import com.pelvivel.superpower.scan.ui.ScanCameraXActivity
import com.pelvivel.superpower.scan.ui.ScanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {

    /**
     * Builds the intent with both extras and runs the full setup (create, start, resume, visible),
     * so the result is already rendered when this returns.
     */
    private fun open(type: Int, result: String): ScanResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanResultActivity::class.java)
            .putExtra(ScanResultActivity.SCAN_RESULT, result).putExtra(ScanResultActivity.SCAN_TYPE, type)
        return Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
    }

    // the extras' keys are hidden, so one key: a page given its result alone reads type 0, the animal
    private fun animal(result: String): ScanResultActivity = Robolectric.buildActivity(ScanResultActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ScanResultActivity::class.java).putExtra(ScanResultActivity.SCAN_RESULT, result)).setup().get()

    private fun ScanResultActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun ScanResultActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun anEmptyOrBadResultShowsTheErrorPanelAndRetryReopensTheCamera() {
        // A person result whose person_num is 0 counts as no content for type 2.
        assertTrue(open(2, """{"log_id":1,"person_num":0,"image":""}""").shown(R.id.cl_scan_no_content))
        // A string that is not valid JSON also lands on the no-content panel instead of crashing
        // the page.
        assertTrue(animal("{not json").shown(R.id.cl_scan_no_content))
        val activity = open(5, "")
        // The failure title is the failure-title string followed by the type's name string, here
        // the car string for type 5.
        assertEquals(activity.getString(R.string.scan_failure_title) + activity.getString(R.string.car), activity.text(R.id.tv_no_scan_title))
        activity.findViewById<View>(R.id.tv_result_confirm)!!.performClick()
        // Retry hands the same type, 5, back to the camera screen as its identify-type extra.
        val retry = shadowOf(activity).nextStartedActivity
        assertEquals(ScanCameraXActivity::class.java.name, retry.component!!.className)
        assertEquals(5, retry.getIntExtra(ScanCameraXActivity.IDENTIFY_TYPE, -1))
    }

    @Test
    fun aResultShowsItsNameAndSimilarityWhoseTipsDialogClosesOnConfirm() {
        val activity = animal("""{"log_id":1,"result":[{"score":"0.935","name":"cat","baike_info":{"baike_url":"","description":"a pet"}}]}""")
        assertTrue(activity.shown(R.id.cl_default))
        assertEquals("cat", activity.text(R.id.tv_default_name))
        // The score 0.935 is shown as the whole percentage 93: 0.935 × 100 is 93.5, and the shown
        // text drops the fraction instead of rounding up.
        assertEquals("93", activity.text(R.id.tv_default_similarity))
        assertEquals("a pet", activity.text(R.id.tv_default_detail))

        activity.findViewById<View>(R.id.tv_default_similarity_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        // single() also proves the tips dialog is the only fragment on the page.
        val tips = activity.supportFragmentManager.fragments.single() as DialogSimilarityTips
        tips.requireDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Confirm dismisses the dialog; once the looper has run the removal, no fragment is left.
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }
}
