/*
 * Binds each WithDrawBean to one account row, showing its amount as a hundredth of the stored
 * value, an optional tip label and a selected state. The type given at construction applies to
 * every row and decides how the amount is divided.
 */
package com.pelvivel.superpower.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import com.pelvivel.superpower.bean.WithDrawBean
import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemUserAccountBinding

class UserAccountRedPacketAdapter(val type: Int) :
    BaseAdapter<ItemUserAccountBinding, WithDrawBean>(ItemUserAccountBinding::inflate) {
    private val TAG = UserAccountRedPacketAdapter::class.java.simpleName

    override fun convert(mViewBinding: ItemUserAccountBinding, item: WithDrawBean, position: Int) {

        mViewBinding.tvItemWithdrawNumbers.text = SpannedString(SpannableStringBuilder().apply {
            // type 0 shows the amount with decimals, any other type as a whole number
            append("${if (type == 0) item.amount / 100f else item.amount / 100}")
            setSpan(
                RelativeSizeSpan(0.7368421f),
                length,
                this.append("").length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        })
        // An empty rightTip hides the label with GONE so it takes no space, and a non-empty one
        // sets VISIBLE again, since a recycled row may arrive hidden.
        if (item.rightTip.isEmpty()) {
            mViewBinding.tvWithdrawRemainNums.visibility = View.GONE
        } else {
            mViewBinding.tvWithdrawRemainNums.visibility = View.VISIBLE
            mViewBinding.tvWithdrawRemainNums.text = item.rightTip
        }
        // Set on every bind so a recycled row never keeps an earlier item's selection.
        mViewBinding.tvItemWithdrawNumbers.isSelected = item.isSelect

    }

}
