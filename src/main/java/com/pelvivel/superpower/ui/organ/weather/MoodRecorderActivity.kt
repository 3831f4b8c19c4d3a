/*
 * Shows the mood recorded for one day and lets the user step from day to day. launch passes the
 * weather, date and note text in an inner Bundle. initData unpacks them and derives localDate, the
 * shown day, which the day buttons then move. The first display uses the passed values directly.
 * Each day step looks the new day up in AppConfigStore and shows its stored image and note, or
 * SUNNY with a no-record message. The calendar icon opens MoodCalendarActivity and closes this
 * screen.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityMoodRecordBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.applyStatusBar
import com.luck.arrive.walkon.showToast
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

@BindStatusBar
class MoodRecorderActivity : BaseActivity() {

    private val binding by lazy { ActivityMoodRecordBinding.inflate(layoutInflater) }
    private var weatherMood: WeatherMood? = WeatherMood.SUNNY
    private var mood: String? = null
    private var date: Date? = null
    /**
     * Assigned in initData before any view code reads it, then moved one day at a time by the
     * buttons.
     */
    private lateinit var localDate: LocalDate
    private val weekArray by lazy { SuperPowerApplication.getInstance().resources.getStringArray(R.array.week_array) }

    companion object {
        private val PARAMS_WEATHER =
            StringDecoder.a("");
        private val PARAMS_DATE = StringDecoder.a("");
        private val PARAMS_MOOD = StringDecoder.a("");
        private val PARAMS_BUNDLE =
            StringDecoder.a("");

        fun launch(
            context: Context,
            weatherMood: WeatherMood?,
            date: Date?,
            mood: String?
        ) {
            val bundle = bundleOf(
                PARAMS_WEATHER to weatherMood,
                PARAMS_DATE to date,
                PARAMS_MOOD to mood
            )
            val intent = Intent(context, MoodRecorderActivity::class.java)
            intent.putExtra(PARAMS_BUNDLE, bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyStatusBar(false)
        initData()
        initView()
    }

    private fun initData() {
        intent.getBundleExtra(PARAMS_BUNDLE)?.let {
            weatherMood = it.getParcelable(PARAMS_WEATHER)
            date = it.getSerializable(PARAMS_DATE) as Date?
            mood = it.getString(PARAMS_MOOD)
        }
        // A missing date falls back to today; otherwise the Date becomes its calendar day in the
        // device zone.
        localDate = date?.let { it.toInstant().atZone(ZoneId.systemDefault()).toLocalDate() } ?: LocalDate.now()
    }

    private fun initView() {
        setupMood()
        setupDate()
        binding.btnBack.setOnClickListener {
            finish()
        }
        // Forward steps stop at today: if today is the 10th and the 10th is shown, the 11th
        // compares greater, so only the toast appears and localDate stays put.
        binding.btnAfterDay.setOnClickListener {
            val now = LocalDate.now()
            val tmpDate = localDate.plusDays(1)
            if (tmpDate.compareTo(now) > 0) {
                showToast(R.string.app_mood_not_after_tip)
                return@setOnClickListener
            } else {
                localDate = tmpDate
            }
            setDataView(localDate)
            queryAndSetMood(localDate)
        }
        // Backward steps have no lower bound.
        binding.btnBeforeDay.setOnClickListener {
            localDate = localDate.minusDays(1)
            setDataView(localDate)
            queryAndSetMood(localDate)
        }
        binding.ivCalendar.setOnClickListener {
            // Hands the calendar the launch date, which may be null, and closes this screen so the
            // calendar takes its place.
            MoodCalendarActivity.start(this, date)
            finish()
        }
    }

    /**
     * Reloads the whole stored list on each call and indexes it by date, so with duplicate dates
     * the last record wins.
     */
    private fun queryAndSetMood(date: LocalDate) {
        val recorderList =
            AppConfigStore.instance().getMoodRecordList()
        val recorderMap = recorderList.asSequence()
            .map { it.date to it }
            .toMap()
            .toMutableMap()
        val target = if (recorderMap.containsKey(date)) recorderMap[date] else null
        // SUNNY is shown unless a record for the day supplies its own weatherMood.
        var weatherMood = WeatherMood.SUNNY
        val mood = target?.content
        target?.weatherMood?.let { weatherMood = it }
        binding.ivMood.setImageResource(weatherMood.moodImg)
        // A day with no record shows the no-record string in place of a note.
        binding.tvMood.text = mood ?: SuperPowerApplication.getInstance().getString(R.string.app_not_mood_record)
    }

    private fun setupDate() {
        setDataView(localDate)
    }

    /**
     * Used by the first display and by every day step; week - 1 maps ISO Monday (1) to index 0 and
     * Sunday (7) to index 6.
     */
    private fun setDataView(date: LocalDate) {
        val monthText =
            date.format(DateTimeFormatter.ofPattern(SuperPowerApplication.getInstance().getString(R.string.year_month_format)))
        //当前天
        val day = date.dayOfMonth
        //星期几
        val week = date.dayOfWeek.value
        binding.tvDay.text = day.toString()
        binding.tvWeek.text = weekArray[week - 1]
        binding.tvMonth.text = monthText
    }

    private fun setupMood() {
        // The first display uses the launch values rather than the store; a null note leaves the
        // text view empty.
        val mood = weatherMood ?: WeatherMood.SUNNY
        binding.ivMood.setImageResource(mood.moodImg)
        binding.tvMood.text = this.mood
    }
}
