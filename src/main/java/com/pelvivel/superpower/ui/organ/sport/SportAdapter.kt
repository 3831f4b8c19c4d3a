/*
 * Binds a fixed list of SportItem entries to RecyclerView rows, showing each entry's icon and
 * title, enlarging the selected row and marking completed ones. Row clicks go to the callback from
 * setOnItemClickListener, with the row's position. The callback is read when a click happens, so
 * it can be set after rows are bound.
 */
package com.pelvivel.superpower.ui.organ.sport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.superpower.databinding.ItemSportBinding
import com.luck.arrive.walkon.SportItem

class SportAdapter(private val list: List<SportItem>) :
    RecyclerView.Adapter<SportAdapter.ViewHolder>() {

    private var onItemClick: ((View, Int) -> Unit)? = null

    class ViewHolder(val binding: ItemSportBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = list.size

    fun setOnItemClickListener(onItemClick: (View, Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = list[position].info()
        val selected = list[position].selected()
        // The click handler reads this tag, so a recycled row reports the position from its latest
        // bind.
        holder.binding.root.tag = position
        holder.binding.ivImage.setImageResource(info.icon)
        holder.binding.tvName.text = info.title
        holder.binding.root.setOnClickListener {
            onItemClick?.invoke(it, it.tag as Int)
        }
        if (selected) {
            //选中状态
            holder.binding.root.scaleX = 1.2f
            holder.binding.root.scaleY = 1.2f
        } else {
            // Scale is reset here because a recycled view would otherwise keep the 1.2 scale from
            // an earlier selected item.
            holder.binding.root.scaleX = 1f
            holder.binding.root.scaleY = 1f
        }
        holder.binding.ivComplete.visibility =
            if (list[position].completed()) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

}
