package com.luck.arrive.walkon

import android.content.Context
import androidx.fragment.app.Fragment

/** Permission checks and requests in the extension form the screens use; all run through [PermissionHelper]. */
fun Context.hasPermissions(vararg permissions: String): Boolean = PermissionHelper.hasPermissions(this, *permissions)

/** True when [context] is there and holds every one of [permissions]. */
fun enable(context: Context?, permissions: Array<String>): Boolean =
    context != null && PermissionHelper.hasPermissions(context, *permissions)

/** True when the user has turned one of [permissions] down before and may be told why it is needed. */
fun Fragment.shouldShowRationale(permissions: Array<String>): Boolean = permissions.any { shouldShowRequestPermissionRationale(it) }

fun Fragment.requestWithRationale(
    title: String, description: String, vararg permissions: String, onGranted: () -> Unit, onDenied: () -> Unit,
) = PermissionHelper.request(this, title, description, *permissions, onGranted = onGranted, onDenied = onDenied)
