package com.luck.arrive.walkon

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX

/** The scan screen's permission checks: [PermissionHelper] under its own names. */
object PermissionChecker {

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = PermissionHelper.hasPermissions(context, *permissions)

    /** Asks with the rationale dialog; [ok] runs once all are granted, [positive] when the request ends without them. */
    @JvmStatic
    fun requestWithRationale(
        activity: FragmentActivity, title: String, message: String, vararg permissions: String,
        positive: () -> Unit, ok: () -> Unit,
    ) {
        PermissionHelper.request(PermissionX.init(activity), permissions, title, message, ok, positive)
    }
}
