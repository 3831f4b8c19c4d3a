/*
 * Checks that the scan camera screen registers exactly one sensor listener once its camera setup
 * has run, and removes it when the screen is destroyed. The test grants the permissions the alert
 * settings require and adds an accelerometer to the shadow sensor manager before start and resume.
 * It then polls the main looper until a listener appears.
 */
package com.pelvivel.superpower.scan

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.luck.arrive.walkon.AlertSettings
import com.pelvivel.superpower.scan.ui.ScanCameraXActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class ScanCameraXActivityTest {

    @Test
    fun closingTheScreenStopsFollowingTheDevicesOrientation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AlertSettings.requiredPermissions())
        val controller = Robolectric.buildActivity(ScanCameraXActivity::class.java).create()
        val sensors = controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The accelerometer is added before resume, so it is already there when the screen starts
        // listening.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        controller.start().resume()
        // Once the camera provider is ready the screen follows the orientation; this host has no camera, so binding one then fails.
        for (i in 1..100) {
            if (shadowOf(sensors).listeners.isNotEmpty()) break
            // runCatching swallows the failure raised while binding the camera, so polling goes
            // on. Up to 100 rounds of 50 ms give the setup about five seconds.
            runCatching { ShadowLooper.idleMainLooper() }
            Thread.sleep(50)
        }
        assertEquals(1, shadowOf(sensors).listeners.size)
        controller.pause().stop().destroy()
        // Destroying the screen must leave no listener behind, or the sensor would keep reporting
        // to a dead screen.
        assertEquals(0, shadowOf(sensors).listeners.size)
    }
}
