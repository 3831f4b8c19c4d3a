/*
 * A function object that BaseAdapter calls to inflate an ItemScanBinding row, passing the
 * inflater, the optional parent and the attach flag straight through.
 */
package com.pelvivel.superpower.scan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelvivel.superpower.databinding.ItemScanBinding

object ScanItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemScanBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) =
        ItemScanBinding.inflate(inflater, container, attachToParent)

}
