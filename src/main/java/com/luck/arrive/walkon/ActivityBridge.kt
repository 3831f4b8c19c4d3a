package com.luck.arrive.walkon

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.lang.ref.WeakReference

/**
 * The state the screens share: the dialogs on screen (BaseCommonDialog puts and removes itself), whether a dialog
 * or the home tab shows, how long the home tab has been shown, and the activity in front (after `initialize()`).
 */
object ActivityBridge {
    private val dialogs = LinkedHashMap<Any, Boolean>()
    private var front: WeakReference<Activity>? = null
    private var registered = false
    private var homeShownSince = 0L

    @JvmStatic
    var isDialogShowing = false
        private set

    @JvmStatic
    var isHomeShowing = false
        private set

    /** Milliseconds the home tab has shown, summed over its visits. */
    @JvmStatic
    var homeShownMillis = 0L
        private set

    fun dialogs(): MutableMap<Any, Boolean> = dialogs

    /** Brings [isDialogShowing] in line with the dialogs held. */
    fun flush() {
        isDialogShowing = dialogs.isNotEmpty()
    }

    /** A held dialog is about to go: a dialog still shows only if another is held. */
    fun beforeDismiss() {
        isDialogShowing = dialogs.size > 1
    }

    @JvmStatic
    fun setDialogShowing(showing: Boolean) {
        isDialogShowing = showing
    }

    @JvmStatic
    fun setHomeShowing(showing: Boolean) {
        isHomeShowing = showing
    }

    @JvmStatic
    fun startTimer() {
        if (homeShownSince == 0L) homeShownSince = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun stopTimer() {
        if (homeShownSince != 0L) homeShownMillis += SystemClock.elapsedRealtime() - homeShownSince
        homeShownSince = 0L
    }

    /** Starts following the activity in front. */
    @JvmStatic
    fun initialize() {
        if (registered) return
        registered = true
        (AppContextHolder.getContext().applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    front = WeakReference(activity)
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {
                    if (front?.get() === activity) front = null
                }
            })
    }

    /** Whether the activity in front is finishing or gone. */
    @JvmStatic
    fun isHostFinishing(): Boolean = front?.get()?.let { it.isFinishing || it.isDestroyed } ?: false

    @JvmStatic
    fun isNotificationEnabled(): Boolean = NotificationHelper.isEnabled()
}
