/*
 * Single-method long-click callback for a RecyclerView item, usable as a lambda, returning a
 * Boolean.
 */
package com.luck.arrive.walkon

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface OnItemLongClickListener {
    fun onItemLongClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int): Boolean
}
