package com.luck.arrive.walkon

/** The new-user cash offer: when its countdown started and how many days the user chose. */
object NewUserCashPrefs {
    private var startedAt: Long by SettingItem("", 0L)
    private var daysChosen: Int by SettingItem("", 0)

    /** The first call starts the countdown. */
    @JvmStatic fun getStartTime(): Long {
        if (startedAt == 0L) startedAt = System.currentTimeMillis()
        return startedAt
    }

    @JvmStatic fun setSelectedDays(days: Int) { daysChosen = days }

    @JvmStatic fun getSelectedDays(): Int = daysChosen
}
