package com.luck.arrive.walkon

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import java.util.Calendar
import java.util.TimeZone

/** A day as java.util.Calendar counts it (month from 0). */
data class CalendarDate(val year: Int, val month: Int, val day: Int)

/** Reminder events in the device calendar (needs the calendar permissions; without them nothing is written). */
class CalendarWriter private constructor() {

    /** Today and the six days after it. */
    fun getWeekDates(): List<CalendarDate> = (0 until 7).map { offset ->
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
            .let { CalendarDate(it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DAY_OF_MONTH]) }
    }

    fun getReminderDates(): List<Triple<Int, Int, Int>> = getWeekDates().map { Triple(it.year, it.month, it.day) }

    /** Adds an event; [reminderMinutes] before its start an alarm rings (none when negative). Returns whether it was written. */
    fun insertEvent(context: Context?, title: String, description: String, start: Long, end: Long, reminderMinutes: Int): Boolean {
        context ?: return false
        return try {
            val calendarId = calendarId(context) ?: return false
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, title)
                put(CalendarContract.Events.DESCRIPTION, description)
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DTEND, maxOf(end, start))
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, if (reminderMinutes >= 0) 1 else 0)
            }
            val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
            if (reminderMinutes >= 0) {
                context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLong())
                    put(CalendarContract.Reminders.MINUTES, reminderMinutes)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                })
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun calendarId(context: Context): Long? = context.contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
        "${CalendarContract.Calendars.VISIBLE} = 1", null, null
    )?.use { if (it.moveToFirst()) it.getLong(0) else null }

    companion object {
        private val shared by lazy { CalendarWriter() }

        @JvmStatic
        fun getInstance(): CalendarWriter = shared
    }
}

object CalendarUtils {
    /** An event at [time]; with [alarm] a reminder rings at its start. */
    @JvmStatic
    fun addEvent(context: Context, title: String, time: Long, alarm: Boolean) =
        CalendarWriter.getInstance().insertEvent(context, title, "", time, time, if (alarm) 0 else -1)

    /** An event now, without a reminder. */
    @JvmStatic
    fun addSimpleEvent(context: Context, title: String) = addEvent(context, title, System.currentTimeMillis(), false)
}
