package com.luck.arrive.walkon

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionStatus {
    /** True when the user has already turned down one of [permissions] (the system would show a rationale). */
    @JvmStatic
    fun isDenied(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
}
