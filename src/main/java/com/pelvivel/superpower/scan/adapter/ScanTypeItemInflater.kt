/*
 * A function object that BaseAdapter calls to inflate an ItemScanTypeBinding row, passing the
 * inflater, the optional parent and the attach flag straight through.
 */
package com.pelvivel.superpower.scan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelvivel.superpower.databinding.ItemScanTypeBinding

object ScanTypeItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemScanTypeBinding {

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) =
        ItemScanTypeBinding.inflate(inflater, container, attachToParent)

}
