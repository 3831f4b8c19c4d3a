/*
 * Shows a one-month calendar and a per-mood count of the mood records stored in AppConfigStore for
 * that month. start() packs an optional Date into the launching intent, and onCreate reads it
 * through initData before initView builds the screen, so localDate is set before anything reads
 * it. localDate is the month being shown; the custom prev and next buttons move it one month at a
 * time, clamp the calendar to that month and call freshMoodData. Tapping a past or current day
 * finishes this screen and opens a mood screen for that day.
 */
package com.pelvivel.superpower.ui.organ.weather

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.databinding.ActivityMoodCalendarBinding
import com.pelvivel.superpower.ui.organ.weather.adapter.MoodAdapter
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setStatusBar
import com.luck.arrive.walkon.showToast
import com.luck.arrive.walkon.toMillis
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Date

class MoodCalendarActivity : BaseActivity() {

    private val binding: ActivityMoodCalendarBinding by lazy {
        ActivityMoodCalendarBinding.inflate(layoutInflater)
    }

    /**
     * Set only in initData, which onCreate calls before initView; reading it any earlier throws.
     */
    private lateinit var localDate: LocalDate
    private var date: Date? = null

    /**
     * Shared with the adapter, so freshMoodData refills this same list in place instead of
     * replacing it.
     */
    private val dataList = mutableListOf<Pair<WeatherMood, Int>>()
    private val adapter = MoodAdapter(dataList)

    /**
     * Keeps records whose year and month match date, groups them by mood and counts each group;
     * two records of one mood and one of another in the same month give two pairs with counts 2
     * and 1.
     */
    private fun freshMoodData(date: LocalDate) {
        val data = AppConfigStore.instance.moodRecords.asSequence()
            .filter { it.date.month == date.month && it.date.year == date.year }
            .groupBy { it.mood }
            .map { it.key to it.value.size }
        dataList.clear()
        dataList.addAll(data)
        // When the month has no records the adapter is not notified, so the list is hidden rather
        // than redrawn empty.
        if (dataList.isEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
            binding.rvMoods.visibility = View.GONE
        } else {
            binding.llEmpty.visibility = View.GONE
            binding.rvMoods.visibility = View.VISIBLE
            adapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        intent.getBundleExtra(PARAMS_BUNDLE)?.let {
            date = it.getSerializable(PARAMS_DATE) as Date?
        }
        // A missing bundle or a null date falls back to today, turned into a LocalDate in the
        // device's time zone.
        localDate = date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate()
            ?: LocalDate.now()
    }

    private fun initView() {
        setupDate()
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rvMoods.adapter = adapter
        binding.calender.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val date = LocalDate.of(year, month + 1, dayOfMonth)
            if (date > LocalDate.now()) {
                showToast(R.string.invalid_date)
                return@setOnDateChangeListener
            }
            // Days with no record open WeatherActivity, and days with a record open
            // MoodRecorderActivity with the saved mood and note. Both get the day's start in the
            // local zone, and this screen always finishes afterwards.
            AppConfigStore.instance.moodRecords.find { it.date == date }.let {
                val timestamp = date
                    .atStartOfDay(ZoneId.systemDefault())
                    .toInstant()
                    .let { date -> Date.from(date) }
                if (it == null) {
                    WeatherActivity.start(this, timestamp)
                } else {
                    MoodRecorderActivity.launch(this, it.mood, timestamp, it.note)
                }
                finish()
            }
        }
        binding.rvMoods.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                // Adds the dp_24 dimension below every row.
                outRect.bottom = SuperPowerApplication.getInstance()
                    .resources.getDimension(R.dimen.dp_24).toInt()
            }
        })
        // Built-in calendar buttons whose positions the custom prev/next buttons take over
        val prevAnchor = binding.calender.findViewById<ImageButton>(
            resources.getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        val nextAnchor = binding.calender.findViewById<ImageButton>(
            resources.getIdentifier(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        )
        // The custom buttons stay hidden unless both anchors are found.
        if (prevAnchor != null && nextAnchor != null) {
            // Posted so it runs after layout, when the anchors' left and top hold measured values
            // that can be copied as margins.
            binding.root.post {
                val prevStart = prevAnchor.left
                val prevTop = prevAnchor.top
                val nextStart = nextAnchor.left
                val nextTop = nextAnchor.top
                binding.prev.updateLayoutParams<FrameLayout.LayoutParams> {
                    topMargin = prevTop
                    marginStart = prevStart
                }
                binding.next.updateLayoutParams<FrameLayout.LayoutParams> {
                    topMargin = nextTop
                    marginStart = nextStart
                }
                binding.prev.setImageResource(
                    resources.getIdentifier(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                binding.next.setImageResource(
                    resources.getIdentifier(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                )
                binding.prev.visibility = View.VISIBLE
                binding.next.visibility = View.VISIBLE
            }
        }
        binding.prev.setOnClickListener {
            val today = LocalDate.now()
            val newDate = localDate.minusMonths(1)
            // minusMonths keeps the day of month where it can and clamps it otherwise; for
            // example, 31 March becomes 29 February in a leap year.
            if (newDate > today) {
                showToast(R.string.invalid_date)
                return@setOnClickListener
            }
            val startDate = newDate
                .with(TemporalAdjusters.firstDayOfMonth())
                .minusMonths(3)
            binding.calender.minDate = startDate.toMillis()

            val endDate = newDate.with(TemporalAdjusters.lastDayOfMonth())
            binding.calender.maxDate = endDate.toMillis()

            // Along with the maxDate set above, this leaves the calendar limited to the first
            // through last day of newDate's month, matching setupDate.
            val minDate = newDate.with(TemporalAdjusters.firstDayOfMonth())
            binding.calender.minDate = minDate.toMillis()
            binding.calender.date = newDate.toMillis()
            localDate = newDate

            freshMoodData(newDate)
        }
        binding.next.setOnClickListener {
            val today = LocalDate.now()
            val newDate = localDate.plusMonths(1)
            // Compares the new month's first day, so moving forward into the current month is
            // allowed and only months starting after today are refused.
            if (newDate.with(TemporalAdjusters.firstDayOfMonth()) > today) {
                showToast(R.string.invalid_date)
                return@setOnClickListener
            }
            val endDate = newDate
                .with(TemporalAdjusters.firstDayOfMonth())
                .plusMonths(3)
            binding.calender.maxDate = endDate.toMillis()

            val startDate = newDate
                .with(TemporalAdjusters.firstDayOfMonth())
                .minusMonths(3)
            binding.calender.minDate = startDate.toMillis()

            val monthEnd = newDate.with(TemporalAdjusters.lastDayOfMonth())
            binding.calender.maxDate = monthEnd.toMillis()

            // The later minDate and maxDate assignments are the ones that remain, so as with prev,
            // the calendar ends up limited to newDate's month.
            val minDate = newDate.with(TemporalAdjusters.firstDayOfMonth())
            binding.calender.minDate = minDate.toMillis()
            binding.calender.date = newDate.toMillis()
            localDate = newDate

            freshMoodData(newDate)
        }
        freshMoodData(localDate)
    }

    /**
     * minDate and maxDate bound the calendar to localDate's month, so the built-in view cannot
     * move to other months on its own. Only the custom buttons change the month.
     */
    private fun setupDate() {
        val startDate = localDate
            .with(TemporalAdjusters.firstDayOfMonth())
        binding.calender.minDate = startDate.toMillis()

        val endDate = localDate
            .with(TemporalAdjusters.lastDayOfMonth())
        binding.calender.maxDate = endDate.toMillis()

        binding.calender.date = localDate.toMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(false)
        initData()
        initView()
    }

    companion object {
        private val PARAMS_DATE = StringDecoder.decode("")
        private val PARAMS_BUNDLE = StringDecoder.decode("")
        /**
         * The date may be null, and initData then falls back to today. It is wrapped in a bundle
         * under PARAMS_DATE and sent under PARAMS_BUNDLE, the same keys initData reads.
         */
        fun start(context: Context, date: Date?) {
            val arguments = bundleOf(PARAMS_DATE to date)
            context.startActivity(Intent(context, MoodCalendarActivity::class.java).apply {
                putExtra(PARAMS_BUNDLE, arguments)
            })
        }
    }

}
