package com.luck.arrive.walkon

/** Whether the new-user-cash reminders go into the calendar with an alarm. */
object CalendarSettings {
    private var remindersOn: Boolean by SettingItem("", true)

    @JvmStatic fun isEnabled(): Boolean = remindersOn
    @JvmStatic fun setEnabled(value: Boolean) { remindersOn = value }

    /** The calendar reminder rings while the reminders are on. */
    @JvmStatic fun ringtone(): Boolean = remindersOn
}
