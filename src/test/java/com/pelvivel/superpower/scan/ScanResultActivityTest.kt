package com.pelvivel.superpower.scan

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.widget.TextView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.scan.server.RecognitionServer
import com.pelvivel.superpower.scan.ui.DialogSimilarityTips
import com.pelvivel.superpower.scan.ui.ScanCameraXActivity
import com.pelvivel.superpower.scan.ui.ScanResultActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {

    private fun open(type: Int, result: String): ScanResultActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanResultActivity::class.java)
            .putExtra(ScanResultActivity.SCAN_RESULT, result).putExtra(ScanResultActivity.SCAN_TYPE, type)
        return Robolectric.buildActivity(ScanResultActivity::class.java, intent).setup().get()
    }

    private fun ScanResultActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun ScanResultActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /** A white picture with two skin-toned blocks, a large yellow block and three rows of dark marks, as the service reads it. */
    private fun recognise(type: Int): String {
        val picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        fun fill(l: Int, t: Int, r: Int, b: Int, colour: Int) { for (x in l until r) for (y in t until b) picture.setPixel(x, y, colour) }
        fill(10, 10, 30, 40, Color.rgb(224, 172, 105))
        fill(40, 10, 60, 40, Color.rgb(224, 172, 105))
        fill(80, 5, 150, 45, Color.YELLOW)
        for (row in 0 until 3) for (mark in 0 until 6) fill(10 + mark * 9 + (mark / 3) * 6, 60 + row * 15, 16 + mark * 9 + (mark / 3) * 6, 68 + row * 15, Color.BLACK)
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val request = JSONObject().put("type", type).put("image", Base64.encodeToString(png, Base64.NO_WRAP))
        return JSONObject(RecognitionServer.call("recognize", request.toString())).getString("result")
    }

    @Test
    fun eachTypeShowsItsPanelFromTheServicesAnswer() {
        val animal = open(0, recognise(0))
        assertTrue(animal.shown(R.id.cl_default))
        assertEquals("polar bear", animal.text(R.id.tv_default_name))
        assertTrue(animal.text(R.id.tv_default_detail).startsWith("Mostly white"))
        assertTrue(open(1, recognise(1)).shown(R.id.cl_default))
        assertEquals("2", open(2, recognise(2)).text(R.id.tv_count))
        assertEquals("■■■ ■■■\n■■■ ■■■\n■■■ ■■■", open(3, recognise(3)).text(R.id.tv_text))
        assertEquals("cauliflower", open(4, recognise(4)).text(R.id.tv_default_name))
        val car = open(5, recognise(5))
        assertTrue(car.shown(R.id.cl_car))
        assertEquals("yellow", car.text(R.id.tv_car_color))
        assertEquals("saloon", car.text(R.id.tv_car_name))
        assertFalse(car.shown(R.id.cl_scan_no_content))
    }

    @Test
    fun textIsCopiedToTheClipboard() {
        val activity = open(3, """{"words_result":[{"words":"first"},{"words":"second"}],"words_result_num":2,"log_id":1}""")
        assertEquals(activity.getString(R.string.scan_text_copy), activity.text(R.id.tv_result_confirm))
        activity.findViewById<View>(R.id.tv_result_confirm)!!.performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("first\nsecond", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anEmptyOrBadResultShowsTheErrorPanelAndRetryReopensTheCamera() {
        assertTrue(open(2, """{"log_id":1,"person_num":0,"image":""}""").shown(R.id.cl_scan_no_content))
        assertTrue(open(0, "{not json").shown(R.id.cl_scan_no_content))
        val activity = open(5, "")
        assertEquals(activity.getString(R.string.scan_failure_title) + activity.getString(R.string.car), activity.text(R.id.tv_no_scan_title))
        activity.findViewById<View>(R.id.tv_result_confirm)!!.performClick()
        val retry = shadowOf(activity).nextStartedActivity
        assertEquals(ScanCameraXActivity::class.java.name, retry.component!!.className)
        assertEquals(5, retry.getIntExtra(ScanCameraXActivity.IDENTIFY_TYPE, -1))
    }

    @Test
    fun theSimilarityLabelOpensTheTipsDialogWhichItsButtonCloses() {
        val activity = open(4, """{"result_num":1,"log_id":1,"result":[{"name":"pear","score":"0.5","baike_info":{"baike_url":""}}]}""")
        assertEquals("50", activity.text(R.id.tv_default_similarity))
        activity.findViewById<View>(R.id.tv_default_similarity_text)!!.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogSimilarityTips>().single()
        assertNotNull(dialog.dialog)
        dialog.requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
