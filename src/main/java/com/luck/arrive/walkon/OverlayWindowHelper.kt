package com.luck.arrive.walkon

import android.content.Context

/** What the draw-over-other-apps check found, once it has run (BaseActivity.requestSystemAlertWindow). */
object OverlayWindowHelper {
    @JvmStatic
    var isOverlayAllowed = false
        private set

    @JvmStatic
    fun onPermissionChecked(context: Context) {
        isOverlayAllowed = OverlayPermissionUtils.canDrawOverlays(context)
    }
}
