/*
 * A process-wide lifecycle observer that logs every lifecycle callback together with the calling
 * thread's name and the owner. It also records the wall-clock time of the most recent stop, so
 * other code can tell when the app last went to the background. Foreground status is not tracked
 * here. It is queried live from ProcessLifecycleOwner, so it does not depend on this observer
 * being registered. The background timestamp, by contrast, only changes once this object has been
 * added as an observer to a lifecycle.
 */
package com.pelvivel.nnn

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.luck.arrive.walkon.LogUtils
import com.luck.arrive.walkon.StringDecoder

object AppLifecycleManager : DefaultLifecycleObserver {
    private val TAG = StringDecoder.decode("")

    /**
     * Stays 0 until the first onStop. Java code reads it through a static getter, and only this
     * object can write it.
     */
    var enterBackgroundTime: Long = 0L
        @JvmStatic
        get
        private set(value) {
            field = value
        }

    /**
     * App当前是否处于前台状态
     */
    val isAppForeground: Boolean
        @JvmStatic
        get() {
            // STARTED or any later state counts as foreground. CREATED and earlier count as
            // background.
            return ProcessLifecycleOwner
                .get()
                .lifecycle
                .currentState
                .isAtLeast(Lifecycle.State.STARTED)
        }


    override fun onCreate(owner: LifecycleOwner) {
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }

    override fun onStart(owner: LifecycleOwner) {
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }

    override fun onResume(owner: LifecycleOwner) {
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }

    override fun onPause(owner: LifecycleOwner) {
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }

    override fun onStop(owner: LifecycleOwner) {
        // Recorded before logging. Each repeated stop overwrites it with the latest time in
        // milliseconds.
        enterBackgroundTime = System.currentTimeMillis()
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d(StringDecoder.decode(""))
        LogUtils.log("[${Thread.currentThread().name}][${TAG + StringDecoder.decode("") + StringDecoder.decode("")}$owner")
    }
}
