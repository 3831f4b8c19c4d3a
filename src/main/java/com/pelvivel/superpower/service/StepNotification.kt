package com.pelvivel.superpower.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.StringDecoder
import com.pelvivel.superpower.R

/** Id of the resident step notification both services keep in the foreground. */
const val STEP_NOTIFY_ID = 1001

/** The hidden id of the notification channel MainActivity creates. */
val NOTIFY_CHANNEL_ID: String = StringDecoder.decode("")

/**
 * Shows today's steps in the service's foreground notification. A tap opens the app's launcher (the splash).
 */
fun Service.showStepNotification(initNotifySound: Boolean) {
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val contentIntent = PendingIntent.getActivity(
        this, STEP_NOTIFY_ID, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notification = NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_notify_step)
        .setContentTitle(getString(R.string.notify_step_count, AppConfigStore.instance().getStepCount()))
        .setContentIntent(contentIntent)
        .setOngoing(true)
        .setOnlyAlertOnce(!initNotifySound)
        .build()
    startForeground(STEP_NOTIFY_ID, notification)
}
