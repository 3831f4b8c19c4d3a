/*
 * Counts today's steps from the step detector sensor or, if the device has none, from the step
 * counter sensor, keeping the count, the last date and the last raw counter total in
 * AppConfigStore. Each sensor event updates the stored count, posts StepUpdateEvent and refreshes
 * the notification. onCreate registers the sensor at once, except on Android Q and later with a
 * detector present, where it waits until permissions exist and a StepPermissionGrantEvent calls
 * registerSensors. The registered flag keeps a second call from adding another listener, and
 * onDestroy unregisters the listener and clears the flag.
 */
package com.pelvivel.superpower.service

import org.greenrobot.eventbus.EventBus
import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.DateUtils
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.StepPermissionGrantEvent
import com.luck.arrive.walkon.StepUpdateEvent
import com.luck.arrive.walkon.StringDecoder
import org.greenrobot.eventbus.Subscribe

class StepService : Service() {

    private val permissions by lazy {
        arrayOf(StringDecoder.decode(""))
    }

    /**
     * Set to true even when neither sensor exists, in which case no listener is registered and
     * later calls do nothing.
     */
    var registered = false

    /**
     * Holds the one listener registerSensors created so onDestroy can unregister it; stays null if
     * no sensor was found.
     */
    private var sensorListener: SensorEventListener? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        val sensorManager = getSystemService(StringDecoder.decode("")) as SensorManager
        val sensorDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        // With a step detector on Android Q and later, register only once the permissions are granted
        if (sensorDetector != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without the permissions only the notification is refreshed below; counting starts
            // when the grant event arrives.
            if (PermissionHelper.hasPermissions(this, *permissions)) {
                registerSensors()
            }
        } else {
            registerSensors()
        }
        // Runs whether or not a sensor was registered.
        refreshNotification(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        refreshNotification(true)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        sensorListener?.let { (getSystemService(StringDecoder.decode("")) as SensorManager).unregisterListener(it) }
        registered = false
    }

    fun registerSensors() {
        // 注册传感器
        if (!registered) {
            // 重新读取最后配置文件中的日期，如果不等于今天则重置步数为0
            val lastCurrentDay: Long = AppConfigStore.instance().getLastDate()
            // Only the count is reset here; the stored date and counter baseline are updated by
            // the listeners on their first event of a new day.
            if (!DateUtils.isSameDay(System.currentTimeMillis(), lastCurrentDay)) {
                AppConfigStore.instance().setStepCount(0L)
            }
            // Set before registering, so a grant event arriving during registration returns early
            // instead of registering twice.
            registered = true

            val sensorManager = getSystemService(StringDecoder.decode("")) as SensorManager
            val sensorDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
            val sensorCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)

            // The detector is preferred, so at most one of the two listeners is ever registered.
            if (sensorDetector != null) {
                //使用Detector
                sensorManager.registerListener(
                    object : SensorEventListener {
                        override fun onSensorChanged(sensorEvent: SensorEvent?) {
                            // A step detector reports 1.0 for each step; any other value or a null
                            // event is ignored.
                            if (sensorEvent?.values?.firstOrNull()?.toDouble() == 1.0) {
                                val lastCurrentDay: Long = AppConfigStore.instance().getLastDate()
                                // On the first step of a new day the date is stored and count and
                                // baseline are zeroed, so this step becomes step 1.
                                if (!DateUtils.isSameDay(System.currentTimeMillis(), lastCurrentDay)) {
                                    AppConfigStore.instance().setLastDate(System.currentTimeMillis())
                                    AppConfigStore.instance().setStepCount(0L)
                                    AppConfigStore.instance().setLastSensorTotal(0L)
                                }
                                // For example, a stored count of 41 becomes 42.
                                val step = AppConfigStore.instance().getStepCount() + 1;
                                AppConfigStore.instance().setStepCount(step)
                                EventBus.getDefault().post(StepUpdateEvent())
                                refreshNotification(false)
                            }
                        }

                        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                        }
                    }.also { sensorListener = it },
                    sensorDetector, SensorManager.SENSOR_DELAY_FASTEST
                )
            } else if (sensorCounter != null) {
                //使用Counter
                sensorManager.registerListener(object : SensorEventListener {
                    override fun onSensorChanged(sensorEvent: SensorEvent?) {
                        // The step counter reports the running total since boot; a missing value
                        // is treated as 0.
                        val sensorTotal = sensorEvent?.values?.firstOrNull()?.toLong() ?: 0L
                        val lastCurrentDay: Long = AppConfigStore.instance().getLastDate()
                        // On a new day the baseline becomes the current total, so this event adds
                        // 0 steps and counting restarts from it.
                        if (!DateUtils.isSameDay(System.currentTimeMillis(), lastCurrentDay)) {
                            AppConfigStore.instance().setLastDate(System.currentTimeMillis())
                            AppConfigStore.instance().setStepCount(0L)
                            AppConfigStore.instance().setLastSensorTotal(sensorTotal)
                        }
                        // A total below the baseline, as after a reboot resets the counter,
                        // becomes the new baseline so the difference is 0, never negative.
                        if (sensorTotal < AppConfigStore.instance().getLastSensorTotal()) {
                            AppConfigStore.instance().setLastSensorTotal(sensorTotal)
                        }
                        var step: Long = AppConfigStore.instance().getStepCount();
                        // For example, count 100, baseline 5000 and total 5030 give 130, and 5030
                        // is stored as the next baseline.
                        step += sensorTotal - AppConfigStore.instance().getLastSensorTotal()

                        AppConfigStore.instance().setStepCount(step)
                        AppConfigStore.instance().setLastSensorTotal(sensorTotal)
                        EventBus.getDefault().post(StepUpdateEvent())
                        refreshNotification(false)
                    }

                    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    }
                }.also { sensorListener = it }, sensorCounter, SensorManager.SENSOR_DELAY_FASTEST)
            }
        }
    }

    /**
     * Without a thread mode EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onDateChangeEvent(event: DateChangeEvent) {
        refreshNotification(true)
    }

    /**
     * Does nothing if a listener is already registered.
     */
    @Subscribe
    fun onStepPermissionGrantEvent(stepPermissionGrantEvent: StepPermissionGrantEvent) {
        registerSensors()
    }

    /**
     * Sensor callbacks pass false; lifecycle and date-change paths pass true.
     */
    fun refreshNotification(initNotifySound: Boolean) {
        showStepNotification(initNotifySound)
    }

    companion object
}
