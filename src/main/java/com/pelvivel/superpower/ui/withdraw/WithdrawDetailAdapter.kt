/*
 * Binds each withdraw record into one list row, setting its amount, time and state text from the
 * record's fields.
 */
package com.pelvivel.superpower.ui.withdraw

import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemWithdrawDetailBinding
import com.luck.arrive.walkon.JsonParser
import com.luck.arrive.walkon.StringDecoder

class WithdrawDetailAdapter : BaseAdapter<ItemWithdrawDetailBinding, JsonParser>(
    ItemWithdrawDetailBinding::inflate
) {

    override fun convert(binding: ItemWithdrawDetailBinding, item: JsonParser, position: Int) {

        // The amount is divided by 100 as a float before formatting, so 1250 becomes 12.5.
        binding.tvWithdrawValue.text = String.format(StringDecoder.decode(""), item.amount.toFloat() / 100)
        binding.tvWithdrawTime.text = item.time
        binding.tvWithdrawState.text = item.state
    }

}
