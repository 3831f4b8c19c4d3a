package com.lucky.video.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row holding its view binding; [init] runs once when the row is made. */
class BaseViewHolderWithBinding<VB : ViewBinding>(val binding: VB, init: (VB) -> Unit = {}) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        init(binding)
    }
}
