package com.luck.arrive.walkon

import androidx.core.app.NotificationManagerCompat

/** The app's notifications. */
object NotificationHelper {
    /** Whether the user lets the app post notifications. */
    fun isEnabled(): Boolean = NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
}
