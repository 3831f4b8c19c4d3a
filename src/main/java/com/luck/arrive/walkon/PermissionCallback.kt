package com.luck.arrive.walkon

/**
 * Asked to explain why the denied permissions are needed before they are asked for again.
 * Callers override the form they use; both are handed the same explainer.
 */
abstract class PermissionCallback {
    open fun onExplainReason(explainer: PermissionExplainer, permissions: List<String>) {}

    open fun onExplain(scope: PermissionExplainScope, list: List<String>) {}
}
