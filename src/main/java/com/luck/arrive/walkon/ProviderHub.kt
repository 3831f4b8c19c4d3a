package com.luck.arrive.walkon

import android.content.Context

/**
 * The hub of the app's outside-app scenes (the full-screen pop-ups): it keeps the host callbacks the app hands it
 * ([AppInfo], set by AdFlowLauncher when the app starts its SDKs), tells whether the host lets a scene show, and answers what the
 * pop-ups ask of the account.
 */
class ProviderHub private constructor(private val context: Context) {
    var appInfo: AppInfo? = null
    var isStarted = false
        private set

    fun start() {
        isStarted = true
    }

    /** The user has logged in with WeChat (WXLoginActivity counts each login). */
    fun isLoggedIn(): Boolean = AppConfigStore.getInstance().loginCount > 0

    /** The user's cash, as the app shows it. */
    fun getMoneyText(): String = AppConfigStore.getInstance().cashBalance

    /** Whether the host lets a scene show now. */
    fun isAllowed(): Boolean {
        val host = appInfo ?: return false
        return isStarted && host.isAllowed(context) && !host.isRestricted() && !host.isBlocked()
    }

    companion object {
        @Volatile
        private var instance: ProviderHub? = null

        @JvmStatic
        fun getInstance(context: Context): ProviderHub =
            instance ?: synchronized(this) { instance ?: ProviderHub(context.applicationContext).also { instance = it } }

        @JvmStatic
        fun get(context: Context): ProviderHub = getInstance(context)
    }
}
