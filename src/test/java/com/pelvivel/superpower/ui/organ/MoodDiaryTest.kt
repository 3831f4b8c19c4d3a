/*
 * Tests for the mood diary screens: the editor, the month calendar and the weather pages. All of
 * them share records through AppConfigStore, whose preferences are initialised before each test.
 * Dates come from LocalDate.now, so the tests hold on any day they run. Activities are started by
 * clicks or by a static start call, and each started intent is popped from the shadow queue and
 * checked.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.MoodRecord
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.organ.weather.MoodCalendarActivity
import com.pelvivel.superpower.ui.organ.weather.MoodEditActivity
import com.pelvivel.superpower.ui.organ.weather.MoodRecorderActivity
import com.pelvivel.superpower.ui.organ.weather.WeatherActivity
import com.pelvivel.superpower.ui.organ.weather.WeatherMood
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MoodDiaryTest {
    @Before
    fun prefs() = SettingItem.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun editorRefusesAnEmptyNoteAndKeepsOneRecordForTheDay() {
        val editor = Robolectric.buildActivity(MoodEditActivity::class.java).setup().get()
        val save = editor.findViewById<TextView>(R.id.btn_edit_mood)!!
        // With an empty note, saving shows the input-mood toast and keeps the editor open.
        save.performClick()
        assertEquals(editor.getString(R.string.str_input_mood), ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)

        editor.findViewById<EditText>(R.id.et_mood)!!.setText("first")
        save.performClick()
        // A second editor on the same day replaces the first note, so the store ends with one
        // record for today holding "second".
        val again = Robolectric.buildActivity(MoodEditActivity::class.java).setup().get()
        again.findViewById<EditText>(R.id.et_mood)!!.setText("second")
        again.findViewById<TextView>(R.id.btn_edit_mood)!!.performClick()

        val records = AppConfigStore.getInstance().moodRecords
        assertEquals(1, records.size)
        assertEquals(LocalDate.now(), records[0].date)
        assertEquals("second", records[0].note)
        assertTrue(again.isFinishing)
        // After a save, the editor finishes and opens the recorder.
        assertEquals(MoodRecorderActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun calendarCountsThisMonthsMoodsOnly() {
        val today = LocalDate.now()
        // Two records for today and one a year earlier: the list shows a single item, and the
        // year-old record adds none.
        AppConfigStore.getInstance().saveMoodRecordList(listOf(
            MoodRecord(today, WeatherMood.SUNNY, "a"),
            MoodRecord(today, WeatherMood.SUNNY, "b"),
            MoodRecord(today.minusYears(1), WeatherMood.RAIN, "c"),
        ))
        val calendar = Robolectric.buildActivity(MoodCalendarActivity::class.java).setup().get()
        val list = calendar.findViewById<RecyclerView>(R.id.rv_moods)!!
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, calendar.findViewById<View>(R.id.ll_empty)!!.visibility)
    }

    @Test
    fun calendarOpenedOnLastMonthsLastDayStepsOnToThisMonth() {
        AppConfigStore.getInstance().saveMoodRecordList(listOf(MoodRecord(LocalDate.now(), WeatherMood.SUNNY, "a")))
        val app = RuntimeEnvironment.getApplication()
        val day = LocalDate.now().minusMonths(1).with(TemporalAdjusters.lastDayOfMonth())
        // The calendar is opened on last month's final day; for example, if today is 15 March that
        // is 28 or 29 February, depending on the year.
        MoodCalendarActivity.start(app, Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()))
        val calendar = Robolectric.buildActivity(MoodCalendarActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val empty = calendar.findViewById<View>(R.id.ll_empty)!!
        // That month holds no records, so the empty view is shown, and the calendar's date is that
        // day's start in the default time zone, in epoch milliseconds.
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), calendar.findViewById<CalendarView>(R.id.calender)!!.date)
        // Stepping to the next month reaches today's record, which hides the empty view.
        calendar.findViewById<View>(R.id.next)!!.performClick()
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun weatherPagesShowTheDayAndOpenTheEditorOrTheDaysRecordAndTheCalendar() {
        val pages = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom container is expected to hold seven children.
        assertEquals(7, pages.findViewById<ViewGroup>(R.id.bottom_container)!!.childCount)
        assertEquals(LocalDate.now().dayOfMonth.toString(), pages.findViewById<TextView>(R.id.tv_day)!!.text.toString())
        val edit = pages.findViewById<View>(R.id.btn_edit_mood)!!
        // With no record for today, the edit button opens the editor; once a record is saved, the
        // same button opens the recorder instead.
        edit.performClick()
        assertEquals(MoodEditActivity::class.java.name, shadowOf(pages).nextStartedActivity.component!!.className)

        AppConfigStore.getInstance().saveMoodRecordList(listOf(MoodRecord(LocalDate.now(), WeatherMood.RAIN, "a")))
        edit.performClick()
        assertEquals(MoodRecorderActivity::class.java.name, shadowOf(pages).nextStartedActivity.component!!.className)
        pages.findViewById<View>(R.id.iv_calendar)!!.performClick()
        assertEquals(MoodCalendarActivity::class.java.name, shadowOf(pages).nextStartedActivity.component!!.className)
    }

    @Test
    fun weatherKeepsOnePageThroughANewIntentAndARecreate() {
        val pages = Robolectric.buildActivity(WeatherActivity::class.java).setup()
        // A new intent followed by a recreate must not add a second fragment; the restored one is
        // the only one kept.
        pages.newIntent(Intent()).recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pages.get().supportFragmentManager.fragments.size)
    }
}
