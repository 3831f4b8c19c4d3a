/*
 * Runs a per-sport countdown screen: a row of sport tabs, a timer for the selected sport, a
 * start/pause button and a reset button. onCreate fills dataList and timeMap from today's stored
 * record, onCreateView sets up the binding, and onViewCreated then calls initView to wire the
 * listeners, so that order must hold. timeMap holds each sport's remaining milliseconds and is
 * shared with SportCountDownTimer, which updates it on every tick. When a countdown finishes, the
 * timer appends the sport to today's DayRecord in AppConfigStore and marks matching tabs done.
 */
package com.pelvivel.superpower.ui.organ.sport

import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.FragmentSportBinding
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.DayRecord
import com.luck.arrive.walkon.SportItem
import com.luck.arrive.walkon.SportType
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.formatTime
import com.luck.arrive.walkon.setStatusBar
import com.luck.arrive.walkon.showToast
import java.lang.ref.WeakReference
import java.time.LocalDate

@BindStatusBar
class SportFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; the listeners and the timer callbacks all read it through this
     * field.
     */
    private lateinit var binding: FragmentSportBinding

    /**
     * At most one timer is kept; startCountDown cancels the old one before creating another.
     */
    private var countDownTimer: SportCountDownTimer? = null

    private val dataList = mutableListOf<SportItem>()
    private val adapter: SportAdapter by lazy {
        SportAdapter(dataList)
    }
    /**
     * Remaining milliseconds per sport, kept across tab switches so a paused sport resumes where
     * it stopped. If RUN is paused at 90000, leaving its tab and coming back still shows 90000.
     */
    private val timeMap = mutableMapOf<SportType, Long>()

    /**
     * Shows the stored remaining time, or the type's full time when none is stored. Done items
     * hide the number and show the completion label instead. A null item changes nothing.
     */
    private fun setCountDown(item: SportItem?) {
        if (item == null) return
        val time = timeMap[item.type] ?: item.type.time
        val formatTime = time.formatTime(TIME_FORMAT)
        binding.tvCountDown.text = formatTime
        binding.tvCountDownDesc.text = item.type.desc

        if (item.done) {
            binding.tvCountDown.visibility = View.INVISIBLE
            binding.tvSportComplete.visibility = View.VISIBLE
        } else {
            binding.tvCountDown.visibility = View.VISIBLE
            binding.tvSportComplete.visibility = View.GONE
        }
    }

    /**
     * The old timer is cancelled before the null check, so a null item still stops any running
     * countdown. The new timer starts from the stored remaining time and ticks every 1000 ms.
     */
    private fun startCountDown(item: SportItem?) {
        countDownTimer?.cancel()
        if (item == null) return
        val time = timeMap[item.type] ?: item.type.time
        val sportCountDownTimer = SportCountDownTimer(this, item, time, 1000)
        sportCountDownTimer.start()
        this.countDownTimer = sportCountDownTimer
    }

    /**
     * Leaves timeMap untouched, so this acts as a pause. The icon and its tag go back to the start
     * state.
     */
    private fun stopCountDown() {
        countDownTimer?.cancel()
        binding.ivCountStart.setImageResource(R.drawable.ic_count_down_start)
        binding.ivCountStart.tag = R.drawable.ic_count_down_start
    }

    override fun initView() {
        super.initView()
        binding.rvTabs.adapter = adapter
        adapter.setOnItemClickListener { _, position ->
            // Switching to another tab while a countdown runs stops it
            if (!dataList[position].selected) {
                if (binding.ivCountStart.tag != null) {
                    if (binding.ivCountStart.tag as Int == R.drawable.ic_count_down_stop) {
                        stopCountDown()
                        context?.showToast(R.string.sport_counting_tip)
                    }
                }
            }

            // After this loop only the clicked position is selected, and only that item's
            // countdown is shown.
            dataList.forEachIndexed { index, item ->
                item.selected = position == index
                if (index == position) {
                    setCountDown(item)
                }
            }
            adapter.notifyDataSetChanged()
        }

        // Adds an 8dp gap to the right of every tab, the last one included.
        val spaceDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                outRect.right =
                    SuperPowerApplication.getInstance().resources.getDimension(R.dimen.dp_8).toInt()
            }
        }

        binding.rvTabs.addItemDecoration(spaceDecoration)

        // The tag holds the icon currently shown, so it tells whether a countdown is running
        binding.ivCountStart.setOnClickListener {
            // Clicks are ignored when no tab is selected.
            val item = dataList.firstOrNull { it.selected } ?: return@setOnClickListener
            if (item.done) {
                context?.showToast(R.string.sport_completed)
                return@setOnClickListener
            }

            // A stop-icon tag means a countdown is running, so this click pauses it. A null tag,
            // as before the first start, is treated as not running.
            if (binding.ivCountStart.tag != null) {
                if (binding.ivCountStart.tag as Int == R.drawable.ic_count_down_stop) {
                   stopCountDown()
                    return@setOnClickListener
                }
            }

            binding.ivCountStart.setImageResource(R.drawable.ic_count_down_stop)
            binding.ivCountStart.tag = R.drawable.ic_count_down_stop
            startCountDown(item)
        }

        // Shows the first item, which onCreate marked as selected.
        setCountDown(dataList.firstOrNull())
        // Pauses, then resets the selected sport to its full duration. A done sport is only paused
        // and keeps its time.
        binding.ivCountStop.setOnClickListener {
            stopCountDown()

            val item = dataList.firstOrNull { it.selected } ?: return@setOnClickListener
            if (item.done) {
                context?.showToast(R.string.sport_completed)
                return@setOnClickListener
            }

            timeMap[item.type] = item.type.time
            val formatTime = item.type.time.formatTime(TIME_FORMAT)
            binding.tvCountDown.text = formatTime

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Items whose type appears in today's record start out done. Only index 0 (RUN) starts
        // selected.
        val now = LocalDate.now()
        val dayRecord = AppConfigStore.instance.records.firstOrNull { it.date == now }
        val list = dayRecord?.items ?: emptyList()

        dataList.addAll(listOf(
            SportType.RUN,
            SportType.SWIM,
            SportType.PUSH_UPS,
            SportType.SQUAT,
            SportType.SIT_UPS,
            SportType.PULL_UP
        ).mapIndexed { id, item ->
                SportItem(item, id == 0, list.contains(item))
            }
        )

        // Seeds every listed type with its full duration, so the `?: item.type.time` fallbacks
        // only apply to types not listed here.
        timeMap[SportType.RUN] = SportType.RUN.time
        timeMap[SportType.SWIM] = SportType.SWIM.time
        timeMap[SportType.PUSH_UPS] = SportType.PUSH_UPS.time
        timeMap[SportType.SQUAT] = SportType.SQUAT.time
        timeMap[SportType.SIT_UPS] = SportType.SIT_UPS.time
        timeMap[SportType.PULL_UP] = SportType.PULL_UP.time
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer along with the view, because its callbacks write into binding.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        setStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(true)
        initView()
    }

    companion object {
        private val TIME_FORMAT = StringDecoder.decode("")
    }

    /**
     * A nested class, not an inner one, that holds the fragment only weakly, so a pending timer
     * does not keep the fragment reachable. Callbacks return early once the fragment has been
     * collected.
     */
    class SportCountDownTimer(
        fragment: SportFragment,
        val item: SportItem?,
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private val fragmentRef = WeakReference(fragment)
        /**
         * Writing each tick into timeMap lets a later pause and restart continue from this value.
         */
        override fun onTick(millisUntilFinished: Long) {
            item ?: return
            val fragment = fragmentRef.get() ?: return
            fragment.timeMap[item.type] = millisUntilFinished
            fragment.binding.tvCountDown.text = millisUntilFinished.formatTime(TIME_FORMAT)
        }

        /**
         * Loads all records keyed by date, takes today's record or creates an empty one, appends
         * the finished sport type and saves the whole list back.
         */
        override fun onFinish() {
            val fragment = fragmentRef.get() ?: return
            val item = item ?: return

            val sportType = item.type
            val currentMap = AppConfigStore.instance.records.associateBy { it.date }.toMutableMap()
            val now = LocalDate.now()
            val record = currentMap[LocalDate.now()] ?: DayRecord(LocalDate.now(), mutableListOf())

            record.items.add(sportType)
            currentMap[now] = record
            AppConfigStore.instance.saveRecords(currentMap.values.toList())

            // Marks every tab of the finished type done, refreshes the tabs, then shows the
            // completion label and resets the button to start.
            fragment.dataList.forEach {
                if (it.type == sportType) {
                    it.done = true
                }
            }

            fragment.adapter.notifyDataSetChanged()

            fragment.setCountDown(this.item)
            fragment.binding.ivCountStart.setImageResource(R.drawable.ic_count_down_start)
            fragment.binding.ivCountStart.tag = R.drawable.ic_count_down_start
        }
    }
}
