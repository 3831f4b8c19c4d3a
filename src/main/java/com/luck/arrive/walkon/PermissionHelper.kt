/*
 * Checks and requests Android runtime permissions through PermissionX. The check methods test each
 * permission with PermissionX.isGranted. Each request overload builds a PermissionX mediator from
 * its activity or fragment and passes it to the internal request. That request adds the custom
 * dialogs only when a title is given, and reduces the outcome to one granted or denied callback.
 * requestPermission opens the app's settings page, which is where a permission refused for good
 * can still be granted.
 */
package com.luck.arrive.walkon

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.common.core.ext.CustomRationaleDialogFragment
import com.pelvivel.superpower.common.core.ext.ForwardToSettingDialogFragment
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/** Permission checks and requests, run through PermissionX. */
object PermissionHelper {

    @JvmStatic
    fun init(fragment: Fragment): PermissionRequester = PermissionRequester.with(fragment)

    @JvmStatic
    fun init(activity: FragmentActivity): PermissionRequester = PermissionRequester.with(activity)

    /**
     * True only when every permission is granted; with no permissions passed, all on the empty
     * array returns true.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { PermissionX.isGranted(context, it) }

    @JvmStatic
    fun hasAll(context: Context, vararg permissions: String): Boolean = hasPermissions(context, *permissions)

    @JvmStatic
    fun isGranted(context: Context, vararg permissions: String): Boolean = hasPermissions(context, *permissions)

    /** What the check-in reminder needs: it writes its reminders into the calendar. */
    @JvmStatic
    fun requiredPermissions(): Array<String> = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    @JvmStatic
    fun getPermissions(): Array<String> = requiredPermissions()

    /** Opens this app's page in the system settings, where a permission turned down for good can still be granted. */
    @JvmStatic
    fun requestPermission() {
        val context = AppContextHolder.getContext()
        // The context comes from AppContextHolder rather than from an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to start the settings screen from it.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, vararg permissions: String, onAllGranted: () -> Unit, onFirstDenied: () -> Unit) {
        // Null title and description mean the request shows no rationale or settings dialog;
        // onFirstDenied runs when any permission is refused.
        request(PermissionX.init(activity), permissions, null, null, onAllGranted, onFirstDenied)
    }

    /**
     * This takes the denied callback before the granted one, and the call below passes them back
     * in request's order.
     */
    @JvmStatic
    fun requestOrDeny(activity: FragmentActivity, vararg permissions: String, onDenied: () -> Unit, onGranted: () -> Unit) {
        request(PermissionX.init(activity), permissions, null, null, onGranted, onDenied)
    }

    @JvmStatic
    fun request(activity: FragmentActivity, vararg permissions: String, onDenied: () -> Unit, onGranted: () -> Unit) {
        request(PermissionX.init(activity), permissions, null, null, onGranted, onDenied)
    }

    /** Asks with the app's rationale dialog, and sends a user who turned them down for good to the settings. */
    @JvmStatic
    fun request(fragment: Fragment, title: String, description: String, vararg permissions: String, onGranted: () -> Unit, onDenied: () -> Unit) {
        request(PermissionX.init(fragment), permissions, title, description, onGranted, onDenied)
    }

    internal fun request(
        mediator: PermissionMediator, permissions: Array<out String>, title: String?, description: String?,
        onGranted: () -> Unit, onDenied: () -> Unit,
    ) {
        val builder = mediator.permissions(*permissions)
        // A null title skips both dialogs; the settings dialog shows description, or the title
        // when description is null.
        if (title != null) {
            builder.onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(CustomRationaleDialogFragment(deniedList, title))
            }.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(ForwardToSettingDialogFragment(deniedList, description ?: title))
            }
        }
        // Only allGranted is read, so one refused permission out of several still runs onDenied.
        builder.request { allGranted, _, _ -> if (allGranted) onGranted() else onDenied() }
    }
}
