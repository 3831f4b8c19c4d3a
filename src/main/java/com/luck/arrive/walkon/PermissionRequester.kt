/*
 * Wraps a PermissionX mediator made from a fragment or activity, so callers can chain
 * with(host).permissions(...) and get a PermissionBuilder around PermissionX's own builder.
 */
package com.luck.arrive.walkon

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/** Starts a permission request from a fragment or an activity: `with(host).permissions(...)`. */
class PermissionRequester(private val mediator: PermissionMediator) {

    /**
     * Each call starts a new PermissionX request for these permissions.
     */
    fun permissions(vararg permissions: String): PermissionBuilder = PermissionBuilder(mediator.permissions(*permissions))

    companion object {
        @JvmStatic
        fun with(fragment: Fragment): PermissionRequester = PermissionRequester(PermissionX.init(fragment))

        @JvmStatic
        fun with(activity: FragmentActivity): PermissionRequester = PermissionRequester(PermissionX.init(activity))
    }
}
