/*
 * Keeps a started, unbound service whose only job is to show the step notification again on
 * creation, on every start command and on every DateChangeEvent. It registers with EventBus in
 * onCreate and unregisters in onDestroy, so date events reach it only while the service exists.
 */
package com.pelvivel.superpower.service

import org.greenrobot.eventbus.EventBus
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.StringDecoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationService : Service() {

    private val permissionsLazy by lazy {
        arrayOf(StringDecoder.decode(""))
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        refreshNotification(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        refreshNotification(true)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers the event on the main thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateChangeEvent(event: DateChangeEvent) {
        refreshNotification(true)
    }


    /**
     * Every caller in this class passes true; the flag goes straight on to showStepNotification.
     */
    fun refreshNotification(initNotifySound: Boolean) {
        showStepNotification(initNotifySound)
    }

    companion object
}
