/*
 * Shows a list of string pairs as rows, putting the first value in the title and the second in the
 * description; rows are inflated through ItemLifeBinding::inflate, which is passed to BaseAdapter.
 */
package com.pelvivel.superpower.ui.organ.adapter

import com.pelvivel.superpower.common.core.base.BaseAdapter
import com.pelvivel.superpower.databinding.ItemLifeBinding

class LifeAdapter : BaseAdapter<ItemLifeBinding, Pair<String, String>>(ItemLifeBinding::inflate) {
    private val TAG = LifeAdapter::class.java.simpleName

    override fun convert(holder: ItemLifeBinding, item: Pair<String, String>, position: Int) {
        holder.title.text = item.first
        holder.desc.text = item.second
    }
}
