/*
 * Binds a list of CashDay rows into a RecyclerView. Each row shows two or three CashItem slots,
 * and each slot's look and button action depend on the item's state, from 0 to 3. The data setter
 * replaces the whole list and redraws every row. onCreateViewHolder tags each button with its slot
 * index, and onBindViewHolder passes each day's first two or three items to renderItem, which both
 * draws a slot and installs its click handler. Clicks hand the row position to CashManager, plus
 * the slot tag for state 2, and a state 1 click may first play an ad through AdLoader.
 */
package com.pelvivel.superpower.ui.jred

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.databinding.ItemCashBinding
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.CashDay
import com.luck.arrive.walkon.CashItem
import com.luck.arrive.walkon.CashManager
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.show
import com.luck.arrive.walkon.showTextToast
import com.luck.arrive.walkon.showToast
import com.lucky.video.base.BaseViewHolderWithBinding

class NewUserCashAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemCashBinding>>() {
    /**
     * The adapter owns this list, and the setter copies elements into it, so later changes to the
     * caller's list object do not reach the adapter.
     */
    private val dataList = ArrayList<CashDay>()

    var data:List<CashDay>
        get() = dataList
        set(value) {
            dataList.clear()
            dataList.addAll(value)
            // Full refresh with no per-item diff, so every visible row is rebound.
            notifyDataSetChanged()
        }

    private fun renderItem(
        position: Int,
        item: CashItem,
        select: ImageView,
        title: TextView,
        progress: ProgressBar,
        progressText: TextView,
        btn: TextView,
        value: TextView,
        cover: View
    ) {
        // States 0 and 1 show an empty check with a start or video button. States 2 and 3 show a
        // done check with claim or claimed text, and only state 3 reveals the cover. Any other
        // value leaves the images and texts from the holder's previous bind.
        when (item.state()) {
            0 -> {
                select.setImageResource(R.mipmap.ic_empty_select)
                btn.setBackgroundResource(R.mipmap.ic_btn_green)
                btn.setText(R.string.cash_start)
                cover.hide()
            }
            1 -> {
                select.setImageResource(R.mipmap.ic_empty_select)
                btn.setBackgroundResource(R.mipmap.ic_btn_video)
                btn.setText(R.string.cash_video)
                cover.hide()
            }
            2 -> {
                select.setImageResource(R.mipmap.ic_done_select)
                btn.setBackgroundResource(R.mipmap.ic_btn_green_low)
                btn.setText(R.string.cash_claim)
                cover.hide()
            }
            3 -> {
                select.setImageResource(R.mipmap.ic_done_select)
                btn.setBackgroundResource(R.mipmap.ic_btn_green)
                btn.setText(R.string.cash_claimed)
                cover.show()
            }
        }
        val sequence = item.text()
        // When the item has no text, the total is shown followed by whatever StringDecoder.decode
        // returns.
        title.text = sequence.ifEmpty { "${item.total()}${StringDecoder.decode("")}" }
        // Percentage for the bar: progress 1 of total 3 gives 100 / 3 = 33.33, which toInt
        // truncates to 33.
        progress.progress = (item.progress() * 100f / item.total()).toInt()
        progressText.text = "${item.progress()}/${item.total()}"
        value.text = "+${item.reward()}"
        // The listener reads item.state() when clicked, not when bound, so a state set after
        // binding, such as 3 from an earlier claim, selects the matching branch.
        btn.setOnClickListener {
            when (item.state()) {
                0 -> {
                    btn.context?.showToast(R.string.cash_video_tip)
                }
                1 -> {
                    // When CashManager reports this row ready, only the success toast is shown and
                    // no ad is played.
                    if (CashManager.isReady(position)) {
                        btn.context?.showToast(R.string.cash_claim_success)
                    } else {
                        // The ad needs an activity, so if this reference yields null the click
                        // does nothing.
                        val activity = SuperPowerApplication.baseActivityRef.get()
                        if (activity != null) {
                            AdLoader.show(activity, StringDecoder.decode(""), object : AdListener() {
                                override fun onReward() {
                                    activity.showToast(R.string.cash_claim_success)
                                }

                                override fun onFail() {
                                    activity.showTextToast(ResourceHelper.get(R.string.cash_reward_error))
                                }

                                // CashManager hears about the reward when the ad closes, after
                                // super.onAdClose(), while onReward only shows the toast.
                                override fun onAdClose() {
                                    super.onAdClose()
                                    CashManager.onAdRewarded(position)
                                }

                            },false)
                        }
                    }
                }
                2 -> {
                    // The item is marked claimed before CashManager is told. btn.tag is the slot
                    // index set in onCreateViewHolder, and the reward is converted with toInt for
                    // the progress update.
                    item.setState(3)
                    CashManager.startTask(position, btn.tag as Int, item)
                    CashManager.updateProgress(item.reward().toInt())
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: BaseViewHolderWithBinding<ItemCashBinding>,
        position: Int
    ) {
        val data = dataList[position]
        holder.binding.run {
            day.text = "${data.day()}"
            // The not-begun icon goes at the end of the day label only when the first item is in
            // state 0; a resource id of 0 clears that drawable.
            day.setCompoundDrawablesWithIntrinsicBounds(
                0, 0,
                data.items().firstOrNull()
                    ?.takeIf { it.state() == 0 }
                    ?.let { R.mipmap.ic_not_begin }
                    ?: 0, 0
            )
            val list = data.items()
            // Slots are drawn only for rows with at least two items, and the third slot group
            // becomes visible only when a third item exists.
            if (list.size >= 2) {
                renderItem(position,
                    list[0],
                    select1,
                    title1,
                    progress1,
                    progressText1,
                    btn1,
                    value1,
                    cover1
                )
                renderItem(position,
                    list[1],
                    select2,
                    title2,
                    progress2,
                    progressText2,
                    btn2,
                    value2,
                    cover2
                )
                if (list.size >= 3) {
                    lastGroup.show()
                    renderItem(position,
                        list[2],
                        select3,
                        title3,
                        progress3,
                        progressText3,
                        btn3,
                        value3,
                        cover3
                    )
                } else {
                    // Hiding the group matters because a recycled holder may have shown it for a
                    // three-item row.
                    lastGroup.hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolderWithBinding<ItemCashBinding> {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = ItemCashBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BaseViewHolderWithBinding(binding){
            // Each button's tag holds its slot index within the row
            it.btn1.tag = 0
            it.btn2.tag = 1
            it.btn3.tag = 2
        }
    }
}
