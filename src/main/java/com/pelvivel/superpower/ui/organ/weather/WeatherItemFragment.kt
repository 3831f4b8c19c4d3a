/*
 * Shows one mood page for a date. The mood sets the background and images, and the date fills the
 * day, weekday and month texts. `onCreate` must run first, since it reads the arguments and fixes
 * `localDate` in the system zone. `onViewCreated` then sets the status bar and calls `initView`,
 * which needs both `binding` and `localDate`. The edit button looks up stored mood records for
 * `localDate` to choose between the edit and view screens.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.FragmentWeatherItemBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setupStatusBar
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

@BindStatusBar
class WeatherItemFragment : BaseFragment() {
    
    private lateinit var binding: FragmentWeatherItemBinding

    private val weekArray: Array<String> by lazy {
        SuperPowerApplication.getInstance().resources.getStringArray(R.array.week_array)
    }

    /**
     * This default holds only when there are no arguments. A bundle without the key sets the field
     * to null, which `setupMood` handles.
     */
    private var weatherMood: WeatherMood? = WeatherMood.SUNNY
    private var date: Date? = null
    private lateinit var localDate : LocalDate

    private fun setupDate() {
        val formatter = DateTimeFormatter.ofPattern(SuperPowerApplication.getInstance().getString(R.string.ex_date))
        val monthStr = localDate.format(formatter)
        val day = localDate.dayOfMonth
        val dayOfWeek = localDate.dayOfWeek
        binding.tvDay.text = day.toString()
        // `DayOfWeek.value` runs from 1 (Monday) to 7 (Sunday), so subtracting one gives index 0
        // to 6. For example, Wednesday (3) reads `weekArray[2]`. The array needs seven entries
        // starting at Monday.
        binding.tvWeek.text = weekArray[dayOfWeek.value -1]
        binding.tvMonth.text = monthStr
    }

    private fun setupMood() {
        val mood = weatherMood?:WeatherMood.SUNNY
        binding.root.setBackgroundResource(mood.bg)
        binding.ivMood.setImageResource(mood.moodImg)
        binding.ivMoodFont.setImageResource(mood.fontImg)
    }
    
    override fun initView() {
        super.initView()
        setupMood()
        setupDate()
        
        binding.btnBack.setOnClickListener {
            // Finishes the whole hosting activity, not just this page.
            activity?.finish()
        }
        
        binding.btnEditMood.setOnClickListener {
            val ctx = context?: return@setOnClickListener
            // 当天已有记录则查看记录，否则进入编辑
            val recode = AppConfigStore.getInstance().getMoodRecords().find {it.getDate() == localDate}
            // Midnight of `localDate` in the system zone, so a 15:30 date on that day becomes
            // 00:00 of the same day.
            val selectDate = Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant())
             if (recode == null){
                 MoodEditActivity.launch(ctx, weatherMood, selectDate)
             }else{
                 // An existing record supplies its own mood and content instead of this page's
                 // mood.
                 MoodRecorderActivity.launch(ctx, recode.getMood(), selectDate, recode.getContent())
             }
        }
        
        binding.ivCalendar.setOnClickListener {
            val ctx = context?: return@setOnClickListener
            // Passes the raw `date`, which may be null, unlike `localDate`, which falls back to
            // today.
            MoodCalendarActivity.start(ctx, date)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            weatherMood = it.getParcelable(PARAMS_WEATHER)
            date = it.getSerializable(PARAMS_DATE) as Date?
        }
        // `localDate` is lateinit and must be set here before `initView` reads it; a null date
        // means today.
        localDate = (date?: Date()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeatherItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBar()
        initView()
    }

    companion object {
        private val PARAMS_WEATHER = StringDecoder.decode("")
        private val PARAMS_DATE = StringDecoder.decode("")
        
        /**
         * Both the mood and the date go into one arguments bundle, which `onCreate` reads back
         * with the same keys.
         */
        fun newInstance(weatherMood: WeatherMood, date: Date?): WeatherItemFragment {
            val build = bundleOf(PARAMS_WEATHER to weatherMood, PARAMS_DATE to date)
            
            val fragment = WeatherItemFragment()
            fragment.arguments = build
            
            return fragment
        }
    }
}
