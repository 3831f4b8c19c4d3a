/*
 * Wraps a PermissionX builder: screens register the reason step, then call request, which starts
 * the request.
 */
package com.luck.arrive.walkon

/** A permission request being set up, over PermissionX's builder. */
class PermissionBuilder(private val builder: com.permissionx.guolindev.request.PermissionBuilder) {

    fun onExplainReason(callback: PermissionCallback): PermissionBuilder {
        builder.onExplainRequestReason { scope, deniedList ->
            val explainer = PermissionExplainer(scope)
            // Both callback forms run with one explainer, so whichever form a callback overrides
            // is reached.
            callback.onExplainReason(explainer, deniedList)
            callback.onExplain(explainer, deniedList)
        }
        return this
    }

    fun setExplainCallback(callback: PermissionCallback): PermissionBuilder = onExplainReason(callback)

    fun request(callback: PermissionResultCallback) {
        builder.request(callback)
    }
}
