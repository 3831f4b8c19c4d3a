package com.luck.arrive.walkon

/** The user's profile as the store keeps it (JSON through SettingItem). */
class RemoteConfig {
    var userId: Long = 0L
}
