/*
 * Shows fixed cash amounts as grid items, each paired with a selected flag, and moves the flag
 * from the current item to a tapped one through singleSelectItem. A selected item colours its
 * amount and unit and marks its background. A marker shows for any amount at or below 500.
 */
package com.pelvivel.superpower.ui.withdraw

import com.pelvivel.superpower.R
import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemWithdrawBinding
import com.luck.arrive.walkon.color
import com.luck.arrive.walkon.setVisible

class CashAdapter : BaseAdapter<ItemWithdrawBinding, Pair<Int, Boolean>>(ItemWithdrawBinding::inflate) {

    /**
     * Finds the first item flagged as selected and returns its index and amount. If no item is
     * flagged, indexOfFirst gives -1, and that index is passed straight to getItemData.
     */
    fun getSelectItem(): Pair<Int, Int> {
        val selectIndex = getData().indexOfFirst { it.second }
        return Pair(selectIndex, getItemData(selectIndex).first)
    }

    fun updateSelectItem(pos: Int) {
        val select = getSelectItem()
        // Compares amounts, not positions, so tapping the amount that is already selected does
        // nothing.
        if (select.second != getItemData(pos).first) {
            // With 300 selected at 0 and a tap on 1, this sends (0, (300, false)) and (1, (500,
            // true)).
            val deselected = Pair(getItemData(select.first).first, false)
            val selected = Pair(getItemData(pos).first, true)

            singleSelectItem(
                Pair(select.first, deselected),
                Pair(pos, selected)
            )
        }
    }

    override fun convert(binding: ItemWithdrawBinding, item: Pair<Int, Boolean>, position: Int) {
        binding.tvCashValue.text = item.first.toString()
        // With the dialog's list, the marker shows for 300 and 500 and stays hidden for 1000 and
        // 2000.
        binding.ivCashWithdrawMostCount.setVisible(item.first <= 500)
        binding.tvCashValue.setTextColor(
            if (item.second) {
                R.color.color_FFC9AB.color
            } else {
                R.color.color_333333.color
            }
        )
        binding.tvCashUnit.setTextColor(
            if (item.second) {
                R.color.color_FFC9AB.color
            } else {
                R.color.color_333333.color
            }
        )
        binding.clItemCashBg.isSelected = item.second
    }

}
