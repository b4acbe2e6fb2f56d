/*
 * Sets up drag handling for a BaseQuickAdapter: the movement flags allow only vertical drags and
 * no swipe. Each accepted move swaps two entries of adapter.data and then notifies the move, so
 * data order follows the screen.
 */
package com.landanex.service.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Collections

/**
 * 上下拖动交换列表项（adapter.data 的顺序随之改变），头部不参与拖动
 */
class ItemTouchCallback(private val adapter: BaseQuickAdapter<*, *>) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Header rows return 0 flags, so they cannot be picked up.
        if (viewHolder.bindingAdapterPosition < adapter.headerLayoutCount) return 0
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Adapter positions count headers, so the header count is subtracted to index data. With
        // one header, positions 3 and 4 swap data[2] and data[3]. A move onto a header or past the
        // data gives an out-of-range index and is refused.
        val from = viewHolder.bindingAdapterPosition - adapter.headerLayoutCount
        val to = target.bindingAdapterPosition - adapter.headerLayoutCount
        if (from < 0 || to < 0 || from >= adapter.data.size || to >= adapter.data.size) return false
        Collections.swap(adapter.data, from, to)
        adapter.notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
