/*
 * Gives every RecyclerView item the same fixed pixel offsets on each side, so neighbouring items
 * are separated by the sum. For example, bottom 8 plus top 8 leaves 16 px between rows.
 */
package com.landanex.business.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表条目四周的留白（px）
 */
class PaddingItemDecoration(
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
