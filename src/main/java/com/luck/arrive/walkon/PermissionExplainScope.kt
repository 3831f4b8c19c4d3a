package com.luck.arrive.walkon

import com.permissionx.guolindev.request.ExplainScope

/** Shows PermissionX's reason dialog; its positive button asks for the permissions again. */
open class PermissionExplainScope(private val scope: ExplainScope) {
    fun showReasonDialog(permissions: List<String>, message: String, positiveText: String, negativeText: String?) {
        scope.showRequestReasonDialog(permissions, message, positiveText, negativeText)
    }
}
