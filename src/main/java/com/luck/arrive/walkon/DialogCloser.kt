package com.luck.arrive.walkon

/**
 * Closes the dialogs on screen (those BaseCommonDialog holds in [ActivityBridge]); the other members are the
 * points in the red-packet and scan flows the code marks, logged.
 */
object DialogCloser {
    @JvmStatic
    fun closeAll() {
        // a dialog whose show() is still pending is not on screen yet: it stays
        val onScreen = ActivityBridge.dialogs().keys.filter { it !is androidx.fragment.app.Fragment || it.isAdded }
        onScreen.forEach { DialogHelper.dismissDialog(it); ActivityBridge.dialogs().remove(it) }
        ActivityBridge.flush()
    }

    @JvmStatic
    fun close() = closeAll()

    @JvmStatic
    fun onShow() = AppLog.log("DialogCloser.onShow")

    @JvmStatic
    fun onDoubleClick() = AppLog.log("DialogCloser.onDoubleClick")

    @JvmStatic
    fun onPayOut() = AppLog.log("DialogCloser.onPayOut")

    @JvmStatic
    fun onCameraInit() = AppLog.log("DialogCloser.onCameraInit")

    @JvmStatic
    fun onAdShow() = AppLog.log("DialogCloser.onAdShow")

    @JvmStatic
    fun notifyAwardGranted() = AppLog.log("DialogCloser.notifyAwardGranted")

    @JvmStatic
    fun refreshAfterAward() = AppLog.log("DialogCloser.refreshAfterAward")
}
