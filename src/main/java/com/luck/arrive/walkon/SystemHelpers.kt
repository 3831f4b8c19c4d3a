package com.luck.arrive.walkon

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import java.io.File

object NotificationHelper {
    @JvmStatic
    fun isEnabled(): Boolean = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
}

object DialogHelper {
    /** Dismisses [dialog] when it is a dialog (Dialog or DialogFragment); anything else is left alone. */
    @JvmStatic
    fun dismissDialog(dialog: Any?) {
        try {
            when (dialog) {
                is DialogFragment -> dialog.dismissAllowingStateLoss()
                is DialogInterface -> dialog.dismiss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}

/** The pop-up scenes' window: the status bar over the content, which the scene pushes below it. */
object WindowUtils {
    @JvmStatic
    fun setupWindow(activity: Activity) = StatusBarUtils.setImmersive(activity)
}

/** CPU temperature in °C: the first thermal zone that reads, else the battery's, else 0. */
class CpuTemperatureReader private constructor() {
    fun getTemperature(): Float {
        File("/sys/class/thermal").listFiles { f -> f.name.startsWith("thermal_zone") }?.sortedBy { it.name }?.forEach { zone ->
            val raw = try {
                File(zone, "temp").readText().trim().toFloat()
            } catch (e: Exception) {
                null
            }
            if (raw != null && raw > 0) return if (raw > 1000) raw / 1000f else raw
        }
        val battery: Intent? = AppContextHolder.getContext().registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }

    companion object {
        private val shared by lazy { CpuTemperatureReader() }

        @JvmStatic
        fun getInstance(): CpuTemperatureReader = shared
    }
}
