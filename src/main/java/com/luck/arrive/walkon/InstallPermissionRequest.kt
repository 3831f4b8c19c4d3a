/*
 * A PermissionX task that asks for the install-unknown-apps permission. request() finishes at once
 * if the builder does not want it, the device or target SDK is below Android O, installs are
 * already allowed, or no explain-reason callback is set. Otherwise it passes the permission to
 * that callback, and requestAgain asks the builder to request it directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import android.os.Build
import com.permissionx.guolindev.request.BaseTask
import com.permissionx.guolindev.request.PermissionBuilder

/**
 * 安装权限申请
 */
internal class InstallPermissionRequest(private val permissionBuilder: PermissionBuilder) : BaseTask(permissionBuilder) {
    override fun request() {
        if (!permissionBuilder.shouldRequestInstallPackagesPermission() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || permissionBuilder.targetSdkVersion < Build.VERSION_CODES.O) {
            finish()
            return
        }

        if (permissionBuilder.activity.packageManager.canRequestPackageInstalls()) {
            finish()
            return
        }

        if (permissionBuilder.explainReasonCallback == null && permissionBuilder.explainReasonCallbackWithBeforeParam == null) {
            finish()
            return
        }

        val permissions = mutableListOf<String>().also {
            it.addAll(listOf("android.permission.REQUEST_INSTALL_PACKAGES"))
        }

        // The callback that takes the before-param flag wins; the plain callback is known non-null
        // from the check above.
        val callbackWithParam = permissionBuilder.explainReasonCallbackWithBeforeParam
        if (callbackWithParam != null) {
            callbackWithParam.onExplainReason(explainScope, permissions, true)
        } else {
            permissionBuilder.explainReasonCallback!!.onExplainReason(explainScope, permissions)
        }
    }

    override fun requestAgain(permissions: List<String>) {
        permissionBuilder.requestInstallPackagePermissionNow(this)
    }
}
