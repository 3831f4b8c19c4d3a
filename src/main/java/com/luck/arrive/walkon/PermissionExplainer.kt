/*
 * showRequestDialog passes its arguments unchanged to showReasonDialog, which shows PermissionX's
 * reason dialog.
 */
package com.luck.arrive.walkon

import com.permissionx.guolindev.request.ExplainScope

/** [PermissionExplainScope] under the name OrganUserCenterFragment uses. */
class PermissionExplainer(scope: ExplainScope) : PermissionExplainScope(scope) {
    fun showRequestDialog(permissions: List<String>, message: String, positiveText: String, negativeText: String?) {
        showReasonDialog(permissions, message, positiveText, negativeText)
    }
}
