/*
 * Drives the step service with fake sensor events through Robolectric's shadow sensor manager,
 * then checks the day's count it stores and the StepUpdateEvents it posts. Each service gets a
 * ContextWrapper as its base context before create, so its sensor-service lookup reaches the
 * test's shadowed manager. A Recorder registered on the default EventBus collects posted updates
 * into a list. Stored preferences are initialised before each test.
 */
package com.pelvivel.superpower.service

import android.content.Context
import android.content.ContextWrapper
import android.hardware.Sensor
import android.hardware.SensorManager
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.RefreshStepEvent
import com.luck.arrive.walkon.SettingItem
import com.luck.arrive.walkon.StepUpdateEvent
import com.luck.arrive.walkon.StringDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val posted = mutableListOf<StepUpdateEvent>()

    class Recorder(private val into: MutableList<StepUpdateEvent>) {
        @Subscribe
        fun onStepUpdateEvent(event: StepUpdateEvent) {
            into += event
        }
    }

    private val recorder = Recorder(posted)

    /** The service asks for the sensor service under its hidden name: the test host answers it with the sensor manager. */
    private class Host(base: Context, val sensors: SensorManager) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? =
            if (name == StringDecoder.decode("")) sensors else super.getSystemService(name)
    }

    @Before
    fun setUp() {
        SettingItem.initialize(app) // the stores' preferences, as the Application sets them at start
        EventBus.getDefault().register(recorder)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(recorder)

    private fun startService(): StepService {
        val controller = Robolectric.buildService(StepService::class.java)
        // The base context is replaced by reflection before create, so every lookup the service
        // makes from create onward goes through the Host.
        ReflectionHelpers.setField(controller.get(), "mBase", Host(app.baseContext, sensorManager))
        return controller.create().get()
    }

    private fun addSensor(type: Int): Sensor = ShadowSensor.newInstance(type).also { shadowOf(sensorManager).addSensor(it) }

    /**
     * Each event carries a single value: the running total for a step counter, or 1 for each
     * detected step.
     */
    private fun send(sensor: Sensor, value: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(value)).setTimestamp(0L).build()
    )

    @Test
    fun countsTodaysStepsFromTheStepCounterAndRebasesAfterAReboot() {
        val counter = addSensor(Sensor.TYPE_STEP_COUNTER)
        val service = startService()

        send(counter, 1000f) // first reading of the day is the base
        send(counter, 1030f)
        assertEquals(30L, AppConfigStore.instance().getStepCount())
        send(counter, 5f) // the device restarted: its counter began again
        send(counter, 12f)
        // 37 is 30 from before plus 12 − 5: the first reading after the restart only sets a new
        // base and adds no steps.
        assertEquals(37L, AppConfigStore.instance().getStepCount())
        // One update is posted per reading, base readings included.
        assertEquals(4, posted.size)
        assertEquals(STEP_NOTIFY_ID, shadowOf(service).lastForegroundNotificationId)
    }

    @Test
    fun aNewDayStartsFromZero() {
        val counter = addSensor(Sensor.TYPE_STEP_COUNTER)
        AppConfigStore.instance().setLastDate(System.currentTimeMillis() - 24 * 3600 * 1000L)
        AppConfigStore.instance().setStepCount(5000L)
        // Yesterday's date, 5000 steps and a sensor total of 800 are stored, so on create the
        // service sees a new day and resets the count to 0.
        AppConfigStore.instance().setLastSensorTotal(800L)
        startService()
        assertEquals(0L, AppConfigStore.instance().getStepCount())

        send(counter, 900f)
        send(counter, 910f)
        // 900 becomes the new base instead of being measured against the stored 800, so 910 yields
        // 10, not 110.
        assertEquals(10L, AppConfigStore.instance().getStepCount())
    }

    @Test
    fun theStepDetectorCountsOnlyOnceTheStepPermissionIsGranted() {
        val detector = addSensor(Sensor.TYPE_STEP_DETECTOR)
        startService()
        // Without the step permission the detector is not registered at all.
        assertEquals(0, shadowOf(sensorManager).listeners.size)

        EventBus.getDefault().post(RefreshStepEvent()) // what the organ step home posts once the permission is granted
        // Each detector event adds one step, so three events give 3.
        repeat(3) { send(detector, 1f) }
        assertEquals(3L, AppConfigStore.instance().getStepCount())
    }

    @Test
    fun aRecreatedServiceCountsEachStepOnce() {
        val detector = addSensor(Sensor.TYPE_STEP_DETECTOR)
        val first = startService()
        EventBus.getDefault().post(RefreshStepEvent())
        first.onDestroy() // as the system destroys it; it is then started anew
        startService()
        EventBus.getDefault().post(RefreshStepEvent())
        send(detector, 1f)
        // A count of 1 shows the destroyed service no longer counts the event alongside the new
        // one.
        assertEquals(1L, AppConfigStore.instance().getStepCount())
    }
}
