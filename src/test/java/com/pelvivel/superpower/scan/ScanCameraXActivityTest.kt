package com.pelvivel.superpower.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.net.Uri
import android.os.Looper
import android.view.View
import com.luck.arrive.walkon.GsonUtils
import com.luck.arrive.walkon.SettingsStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.scan.beans.IngredientResult
import com.pelvivel.superpower.scan.ui.ScanCameraXActivity
import com.pelvivel.superpower.scan.ui.ScanResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanCameraXActivityTest {

    @Before
    fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        SettingsStore.IbuStatus = 1 // organ mode: a reward ad plays while the picture is recognised
        // a back camera, as Robolectric's camera service gives one
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        val streams = StreamConfigurationMapBuilder.newBuilder()
        for (format in intArrayOf(0x21, 0x22, 0x23)) // blob (JPEG), private, YUV
            for (size in listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240))) streams.addOutputSize(format, size)
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build())
        val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameras).addCamera("0", characteristics)
    }

    private fun pictureFile(bitmap: Bitmap): File = File(RuntimeEnvironment.getApplication().cacheDir, "pick.jpg").apply {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** Opens the camera for fruit and veg and picks [file] from the album. */
    private fun pick(file: File): ScanCameraXActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanCameraXActivity::class.java)
            .putExtra(ScanCameraXActivity.IDENTIFY_TYPE, 4)
        val activity = Robolectric.buildActivity(ScanCameraXActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.iv_choose_picture)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).nextStartedActivity // the same album intent
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return activity
    }

    private fun pickAndConfirm(file: File): ScanCameraXActivity = pick(file).apply {
        assertEquals(View.VISIBLE, findViewById<View>(R.id.cl_crop)!!.visibility)
        findViewById<View>(R.id.iv_crop_confirm)!!.performClick()
    }


    @Test
    fun aPickedPictureIsCroppedRecognisedAndShownAfterTheAd() {
        val picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        for (x in 0 until 150) for (y in 0 until 150) picture.setPixel(x, y, Color.RED)
        val file = pictureFile(picture)
        val activity = pickAndConfirm(file)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.start_scan_progress)!!.visibility)

        var started: Intent? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity
            if (started != null) break
            Thread.sleep(20)
        }
        assertEquals(ScanResultActivity::class.java.name, started!!.component!!.className)
        assertEquals(4, started.getIntExtra(ScanResultActivity.SCAN_TYPE, -1))
        assertEquals(file.absolutePath, started.getStringExtra(ScanResultActivity.SCAN_FILE_PATH))
        val result = GsonUtils.fromJson(started.getStringExtra(ScanResultActivity.SCAN_RESULT), IngredientResult::class.java)
        assertEquals("tomato", result.result[0].name)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPictureOverTheSizeLimitIsNotSent() {
        val noise = Bitmap.createBitmap(2600, 2600, Bitmap.Config.ARGB_8888)
        val random = java.util.Random(7)
        noise.setPixels(IntArray(2600 * 2600) { random.nextInt() or (0xFF shl 24) }, 0, 2600, 0, 0, 2600, 2600)
        val activity = pickAndConfirm(pictureFile(noise))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.start_scan_progress)!!.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_crop_confirm)!!.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
