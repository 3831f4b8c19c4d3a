/*
 * Lists scan types, marking the item equal to the held selection with a visible indicator and its
 * own text color.
 */
package com.pelvivel.superpower.scan.adapter

import android.graphics.Color
import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemScanTypeBinding
import com.luck.arrive.walkon.ScanType
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.visibleIf

class ScanTypeAdapter(private var scanType: ScanType?) :
    BaseAdapter<ItemScanTypeBinding, ScanType>(ScanTypeItemInflater) {

    /**
     * Only stores the selection; rows show it the next time convert binds them.
     */
    fun setCurrentSelect(scanType: ScanType?) {
        this.scanType = scanType
    }

    override fun convert(binding: ItemScanTypeBinding, item: ScanType, position: Int) {
        binding.run {
            tvScanType.text = item.typeName
            val isSelected = scanType == item
            ivIndicator.visibleIf(isSelected)
            // Color.parseColor throws if the decoded string is not a color.
            tvScanType.setTextColor(Color.parseColor(StringDecoder.decode(if (isSelected) "" else "")))
        }

    }

}
