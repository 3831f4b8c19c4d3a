/*
 * Shows eight switches whose checked states mirror the string entries of SessionStore.tagList.
 * Toggling a switch updates dayWaterRecord in memory, and onPause writes that list back to
 * SessionStore.tagList. A DateChangeEvent delivered by EventBus on the main thread runs initView
 * again, so the switches reload from tagList.
 */
package com.pelvivel.superpower.ui.organ

import android.os.Bundle
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityEightWaterBinding
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.DateChangeEvent
import com.luck.arrive.walkon.LazyFactory
import com.luck.arrive.walkon.setStatusBarStyle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindStatusBar
@BindEventBus
class EightWaterActivity : BaseActivity() {
    private val binding by LazyFactory.create { ActivityEightWaterBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBarStyle(this, true)
        initView()
    }

    fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.apply {
            val switchList = arrayOf(
                sw1,
                sw2,
                sw3,
                sw4,
                sw5,
                sw6,
                sw7,
                sw8,
            )
            dayWaterRecord = SessionStore.tagList
            // Entry n drives switch n, so tagList must hold no more than eight entries. Any string
            // other than "true", ignoring case, leaves its switch off.
            dayWaterRecord.forEachIndexed { index, string ->
                switchList[index].isChecked = string.toBoolean()
            }
            for (i in 0..7){
                // Capturing i lets each switch write only its own slot. That slot must already
                // exist in dayWaterRecord, because set on an ArrayList fails past its size.
                switchList[i].setOnCheckedChangeListener { buttonView, isChecked ->
                  dayWaterRecord[i] = isChecked.toString()
                }
            }
        }
    }

    /**
     * Assigned on every initView call. onPause depends on onCreate having already run initView.
     */
    private lateinit var dayWaterRecord : ArrayList<String>
    override fun onPause() {
        super.onPause()
        SessionStore.tagList = dayWaterRecord
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateChangeEvent(event: DateChangeEvent) {
        initView()
    }
}
