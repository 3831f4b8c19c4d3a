package com.luck.arrive.walkon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The draw-over-other-apps permission, which only the system settings page grants. */
object OverlayPermissionUtils {
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** Opens the settings page; the answer comes back to [activity]'s onActivityResult under [requestCode]. */
    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", activity.packageName, null)),
            requestCode,
        )
    }
}
