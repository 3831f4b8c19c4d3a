/*
 * A generic RecyclerView adapter that keeps its own item list and inflates each row through a
 * ViewBinding factory; subclasses fill rows in convert. The context is captured when the adapter
 * attaches to a RecyclerView and is then used for inflation, so attachment must come before any
 * view holder is created. Mutations replace, append, remove or swap items in the list and then
 * notify RecyclerView. Click listeners are reattached on every bind. Payload binds go to a second
 * convert overload, which does nothing unless overridden.
 */
package com.pelvivel.superpower.common.core.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.luck.arrive.walkon.OnItemClickListener
import com.luck.arrive.walkon.OnItemLongClickListener
import com.luck.arrive.walkon.TriFunction

/**
 * binding is called with the inflater, the parent and false, matching a generated ViewBinding
 * inflate signature. The row is therefore not attached to the parent during inflation.
 */
abstract class BaseAdapter<VB : ViewBinding, T>(private val binding: TriFunction<LayoutInflater, ViewGroup, Boolean, VB>) :
    RecyclerView.Adapter<BaseAdapter.ViewHolder<VB>>() {

    /**
     * Set in onAttachedToRecyclerView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    private var onItemLongClickListener: OnItemLongClickListener? = null
    private var onItemClickListener: OnItemClickListener? = null
    private val mDataList: MutableList<T> by lazy { mutableListOf() }

    abstract fun convert(mViewBinding: VB, item: T, position: Int)

    open fun convert(mViewBinding: VB, item: T, position: Int, payloads: MutableList<Any>) {

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    /**
     * Replaces rather than adds: the list is cleared first, so addData(emptyList()) leaves the
     * adapter empty.
     */
    fun addData(it: List<T>) {
        mDataList.clear()
        mDataList.addAll(it)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so later changes made through the adapter show up in it.
     */
    fun getData(): List<T> {
        return this.mDataList
    }

    fun clearData() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun appendData(it: List<T>) {
        mDataList.addAll(it)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.mContext = recyclerView.context
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItemData(pos: Int): T {
        return mDataList[pos]
    }

    fun removeItem(pos: Int) {
        mDataList.removeAt(pos)
        notifyDataSetChanged()
    }

    /**
     * Each pair holds an index and the item to place there. For example, (2, deselected) and (5,
     * selected) replace the objects in slots 2 and 5 and refresh only those two rows. If both
     * pairs share an index, the second item wins.
     */
    fun singleSelectItem(ori: Pair<Int, T>, last: Pair<Int, T>) {
        mDataList.removeAt(ori.first)
        mDataList.add(ori.first, ori.second)
        notifyItemChanged(ori.first)

        mDataList.removeAt(last.first)
        mDataList.add(last.first, last.second)
        notifyItemChanged(last.first)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> {
        // Uses the context captured at attach time, not parent.context.
        val inflater = LayoutInflater.from(mContext)
        val binding: VB = binding.invoke(inflater, parent, false)
        return ViewHolder(viewBinding = binding)
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        val data = mDataList[position]
        // Listeners are set again on every bind, so each row reports the position it was last
        // bound to.
        holder.viewBinding.root.setOnClickListener {
            onItemClickListener?.onItemClick(this@BaseAdapter, it, position)
        }
        holder.viewBinding.root.setOnLongClickListener {
            // With no long-click listener this returns false, so the event is not consumed.
            onItemLongClickListener?.onItemLongClick(this@BaseAdapter, it, position) ?: false
        }
        this.convert(mViewBinding = holder.viewBinding, position = position, item = data)
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which the base class routes to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val realData = mDataList[position]
            convert(
                mViewBinding = holder.viewBinding,
                position = position,
                item = realData,
                payloads = payloads
            )
        }
    }

    /**
     * The holder keeps the binding, so convert can reach row views without calling findViewById.
     */
    class ViewHolder<VB : ViewBinding>(var viewBinding: VB) :
        RecyclerView.ViewHolder(viewBinding.root)
}
