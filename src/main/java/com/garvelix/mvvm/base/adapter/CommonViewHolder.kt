/*
 * Holds a row's ViewBinding, whose root becomes the row view; viewBanding runs a block on it.
 */
package com.garvelix.mvvm.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class CommonViewHolder<VB : ViewBinding>(val banding: VB) : RecyclerView.ViewHolder(banding.root) {
    fun viewBanding(block: VB.() -> Unit) {
        banding.block()
    }
}
