package com.garvelix.mvvm.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView adapter over a list of T, one ViewBinding VB per row. set(list) replaces the rows
 * (null clears them) and redraws; an optional item click listener gets the row and its position.
 */
abstract class RecyclerAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<CommonViewHolder<VB>>() {

    private val mData = mutableListOf<T>()

    val data: List<T>
        get() = mData

    private var itemClick: ((T, Int) -> Unit)? = null

    abstract fun viewBinding(parent: ViewGroup): VB

    abstract fun bindViewHolder(holder: CommonViewHolder<VB>, m: T, position: Int)

    fun set(list: List<T>?) {
        mData.clear()
        if (list != null) mData.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (T, Int) -> Unit) {
        itemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder<VB> =
        CommonViewHolder(viewBinding(parent))

    override fun onBindViewHolder(holder: CommonViewHolder<VB>, position: Int) {
        val m = mData[position]
        bindViewHolder(holder, m, position)
        holder.itemView.setOnClickListener {
            val p = holder.bindingAdapterPosition
            if (p != RecyclerView.NO_POSITION) itemClick?.invoke(mData[p], p)
        }
    }

    override fun getItemCount(): Int = mData.size
}
