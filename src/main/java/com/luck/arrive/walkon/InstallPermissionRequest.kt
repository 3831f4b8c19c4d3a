package com.luck.arrive.walkon

import android.os.Build

/**
 * 安装权限申请
 */
class InstallPermissionRequest(permissionBuilder: PermissionBuilder) : BasePermissionRequest(permissionBuilder) {
    override fun request() {
        if (!permissionBuilder.shouldRequestInstallPackages() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || permissionBuilder.targetSdkVersion() < Build.VERSION_CODES.O) {
            finish()
            return
        }

        if (permissionBuilder.activity().packageManager.canRequestPackageInstalls()) {
            finish()
            return
        }

        if (permissionBuilder.explainReasonCallback == null && permissionBuilder.explainReasonCallbackWithParam == null) {
            finish()
            return
        }

        val permissions = mutableListOf<String>().also {
            it.addAll(listOf("android.permission.REQUEST_INSTALL_PACKAGES"))
        }

        val callbackWithParam = permissionBuilder.explainReasonCallbackWithParam
        if (callbackWithParam != null) {
            callbackWithParam.onExplainReason(explainScope(), permissions, true)
        } else {
            permissionBuilder.explainReasonCallback!!.onExplainReason(explainScope(), permissions)
        }
    }

    override fun requestAgain(permissions: List<String>) {
        permissionBuilder.requestInstallPackagesNow(this)
    }
}
