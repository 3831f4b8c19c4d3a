/*
 * Holds one withdrawal option that can be passed between components as a Parcelable. Equality,
 * hashing and the text form cover every constructor field, including the mutable selection flag.
 */
package com.pelvivel.superpower.bean

import android.os.Parcelable
import com.luck.arrive.walkon.StringDecoder
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WithDrawBean(
    var amount: Long,
    var dailyWithdrawalTimes: Int,
    var rightTip: String,
    var number: Long,
    var code: String,
    var isSelect: Boolean = false
) : Parcelable {
    /**
     * Because isSelect is part of equality, toggling selection makes an item unequal to its
     * earlier copy. All fields are var, so changing one after the item is used as a hash key
     * changes its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithDrawBean) return false

        if (amount != other.amount) return false
        if (dailyWithdrawalTimes != other.dailyWithdrawalTimes) return false
        if (rightTip != other.rightTip) return false
        if (number != other.number) return false
        if (code != other.code) return false
        return isSelect == other.isSelect
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + dailyWithdrawalTimes
        result = 31 * result + rightTip.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + code.hashCode()
        // A Boolean folds in as 1 or 0. With all other terms equal, a selected item's hash is
        // exactly one greater than an unselected one's.
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Each field value is prefixed by a decoded label, and the text ends with a closing
        // parenthesis.
        return "${StringDecoder.decode("")}$amount" +
                "${StringDecoder.decode("")}$dailyWithdrawalTimes" +
                "${StringDecoder.decode("")}$rightTip" +
                "${StringDecoder.decode("")}$number" +
                "${StringDecoder.decode("")}$code" +
                "${StringDecoder.decode("")}$isSelect" + ")"
    }
}
