package com.luck.arrive.walkon

import com.permissionx.guolindev.callback.RequestCallback

/** The end of a permission request: `onResult(allGranted, grantedList, deniedList)`, as PermissionX reports it. */
interface PermissionResultCallback : RequestCallback
