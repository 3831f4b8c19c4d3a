package com.luck.arrive.walkon

import org.greenrobot.eventbus.EventBus

/** Brings the app's copy of the user (sync time, cash, id) up to date from the app's server and tells the screens. */
class SyncManager private constructor() {
    fun start() = sync()

    fun sync() {
        EventBus2.load(object : Callback<UserInfoResult> {
            override fun onSuccess(result: UserInfoResult) {
                SessionStore.lastSyncTime = result.lastSyncTime
                SessionStore.maxAdWaitTime = result.maxAdWaitTime
                SessionStore.deviceToken = result.deviceId.toString()
                EventBus.getDefault().post(CashUpdateEvent())
            }
        })
    }

    /** The shake and red-packet-rain tasks start from the server's current state. */
    fun startSharkTask() = sync()

    fun startRedPkgRainTask() = sync()

    companion object {
        private val instance = SyncManager()

        @JvmStatic
        fun getInstance(): SyncManager = instance
    }
}
