/*
 * Lets the user write a short mood note for one day and stores it. launch packs a weather mood and
 * a date into an inner Bundle. onCreate unpacks them in initData before initView draws the mood
 * image, the date labels and the length counter. Pressing the edit button trims the text and
 * refuses an empty note. Otherwise it keeps one MoodRecord per LocalDate in AppConfigStore,
 * replacing any entry for that day, then opens MoodRecorderActivity with the same mood, date and
 * text and closes itself.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityMoodEditBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.MoodRecord
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.applyStatusBar
import com.luck.arrive.walkon.showToast
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

@BindStatusBar
class MoodEditActivity : BaseActivity() {

    private val binding by lazy { ActivityMoodEditBinding.inflate(layoutInflater) }
    /**
     * Starts as SUNNY, but initData can overwrite it with null when the bundle has no weather
     * entry, so each reader falls back to SUNNY.
     */
    private var weatherMood: WeatherMood? = WeatherMood.SUNNY
    /**
     * Null means no date was passed; readers then use the current moment.
     */
    private var date: Date? = null
    /**
     * Read with ISO day-of-week minus one, so Monday (1) takes index 0 and Sunday (7) takes index
     * 6.
     */
    private val weekArray by lazy { SuperPowerApplication.getInstance().resources.getStringArray(R.array.week_array) }

    companion object {
        private const val INPUT_MAX_LENGTH = 20
        /**
         * Format pattern that receives the current length first and INPUT_MAX_LENGTH second to
         * build the counter label.
         */
        private val LEN_FORMAT =
            StringDecoder.a("")
        private val PARAMS_WEATHER =
            StringDecoder.a("");
        private val PARAMS_DATE = StringDecoder.a("");
        private val PARAMS_BUNDLE =
            StringDecoder.a("");

        /**
         * Both values travel inside one inner Bundle stored under PARAMS_BUNDLE, and initData
         * reads them back with the same key constants.
         */
        fun launch(
            context: Context,
            weatherMood: WeatherMood?,
            date: Date?,
        ) {
            val bundle = bundleOf(
                PARAMS_WEATHER to weatherMood,
                PARAMS_DATE to date
            )
            val intent = Intent(context, MoodEditActivity::class.java)
            intent.putExtra(PARAMS_BUNDLE, bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyStatusBar(false)
        // initData has to run before initView, because the view setup reads weatherMood and date.
        initData()
        initView()
    }

    private fun initData() {
        intent.getBundleExtra(PARAMS_BUNDLE)?.let {
            weatherMood = it.getParcelable(PARAMS_WEATHER)
            date = it.getSerializable(PARAMS_DATE) as Date?
        }
    }

    private fun initView() {
        setupMood()
        setupDate()
        // The length filter cuts typed or set text to 20 characters, which keeps the counter
        // within its maximum.
        binding.etMood.filters = arrayOf(InputFilter.LengthFilter(INPUT_MAX_LENGTH))
        // Clearing the field first makes the initial counter label show 0 against 20.
        binding.etMood.setText(null)
        binding.tvMoodNum.text =
            String.format(LEN_FORMAT, binding.etMood.text.toString().length, INPUT_MAX_LENGTH)
        binding.etMood.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Recomputes the counter after each edit; for example, typing "happy" shows 5 with 20
            // as the maximum.
            override fun afterTextChanged(s: Editable?) {
                binding.tvMoodNum.text = String.format(
                    LEN_FORMAT,
                    binding.etMood.text.toString().length,
                    INPUT_MAX_LENGTH
                )
            }

        })
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnEditMood.setOnClickListener {
            //隐藏软键盘
            WindowInsetsControllerCompat(window, it)
                .hide(WindowInsetsCompat.Type.ime())
            // Because the text is trimmed, a note made only of spaces counts as empty and gets the
            // toast instead of being saved.
            val mood = binding.etMood.text.toString().trim()
            if (TextUtils.isEmpty(mood)) {
                showToast(R.string.str_input_mood)
                return@setOnClickListener
            }
            val weatherDate = date ?: Date()
            // The record's key is the calendar day of weatherDate in the device's time zone.
            val localDate = weatherDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            val moodRecord = MoodRecord(localDate, weatherMood ?: WeatherMood.SUNNY, mood)
            //保存数据
            val recorderList =
                AppConfigStore.instance().getMoodRecordList()
            // Indexing by date collapses duplicates, because toMap keeps the last record stored
            // for a given day.
            val recorderMap = recorderList.asSequence()
                .map { it.date to it }
                .toMap()
                .toMutableMap()
            // Removing and re-adding moves that day to the end of the map's insertion order, so
            // the edited record comes last in the saved list.
            if (recorderMap.containsKey(localDate)) {
                recorderMap.remove(localDate)
            }
            recorderMap[localDate] = moodRecord
            val saveMoodList = recorderMap.values.toList()
            AppConfigStore.instance().saveMoodRecordList(saveMoodList)
            // Passes the possibly null weatherMood; the recorder screen falls back to SUNNY on its
            // own.
            MoodRecorderActivity.launch(this, weatherMood, weatherDate, mood)
            finish()
        }
    }

    /**
     * Fills the day, weekday and month labels and picks the button text: one prompt for today and
     * a different one for any other day.
     */
    private fun setupDate() {
        val weatherDate = date ?: Date()
        val localDate = weatherDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val monthText = localDate.format(DateTimeFormatter.ofPattern(SuperPowerApplication.getInstance().getString(R.string.year_month_format)))
        //当前天
        val day = localDate.dayOfMonth
        //星期几
        val week = localDate.dayOfWeek.value
        binding.tvDay.text = day.toString()
        binding.tvWeek.text = weekArray[week - 1]
        binding.tvMonth.text = monthText
        // LocalDate.now() uses the system default zone, the same zone used to derive localDate
        // above.
        val isToday = localDate.isEqual(LocalDate.now())
        binding.btnEditMood.setText(if(isToday) R.string.edit_mood_tips else R.string.edit_mood_tips_day)
    }

    private fun setupMood() {
        val mood = weatherMood ?: WeatherMood.SUNNY
        binding.ivMood.setImageResource(mood.moodImg)
    }
}
