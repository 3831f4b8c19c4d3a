package com.luck.arrive.walkon

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pelvivel.superpower.app.SuperPowerApplication

/** Starts the screens the scene hub asks the host for (see AdFlowLauncher). */
object ActivityLauncher {
    @JvmStatic
    fun getInstance(): ActivityLauncher = this

    /** Started while the app is in the background, a screen keeps no place in the history. */
    @JvmStatic
    fun useNoHistory(): Boolean = !SuperPowerApplication.active

    fun start(context: Context, cls: Class<*>, intent: Intent) {
        intent.setClass(context, cls)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** A scene opens in a task of its own when none of the app's screens is alive to open it over. */
object LaunchPolicy {
    @JvmStatic
    fun needsNewTask(): Boolean {
        val top = SuperPowerApplication.topActivityRef?.get()
        return top == null || top.isFinishing || top.isDestroyed
    }
}

/** The scene hub may show scenes once the user has agreed to the privacy terms, in the full (non-organ) app. */
object EnvironmentCheck {
    @JvmStatic
    fun isAllowed(context: Context): Boolean =
        SuperPowerApplication.isPrivacyAllowed() && !SuperPowerApplication.isOrganMode()
}

/** Where the scene hub's remote value is read from: the endpoint the config sets (none until it does). */
object RemoteSource {
    @JvmStatic
    fun current(): String = SessionStore.reportEndpoint
}
