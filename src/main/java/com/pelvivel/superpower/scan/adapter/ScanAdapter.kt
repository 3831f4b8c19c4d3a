/*
 * Binds each ScanType to a scan list row by filling its title, description and icon; BaseAdapter
 * inflates the rows through ScanItemInflater.
 */
package com.pelvivel.superpower.scan.adapter

import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemScanBinding
import com.luck.arrive.walkon.ScanType

class ScanAdapter : BaseAdapter<ItemScanBinding, ScanType>(ScanItemInflater) {

    override fun convert(binding: ItemScanBinding, item: ScanType, position: Int) {
        binding.run {
            tvTitle.text = item.title
            tvDesc.text = item.desc
            ivIcon.setImageResource(item.iconRes)
        }
    }

}
