/*
 * Single-method click callback for a RecyclerView item, usable as a Kotlin lambda.
 */
package com.luck.arrive.walkon

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface OnItemClickListener {
    fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}
