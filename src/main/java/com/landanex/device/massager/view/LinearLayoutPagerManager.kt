package com.landanex.device.massager.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A linear layout manager that fits itemsPerPage items across the list (the mode rows of the controllers). */
class LinearLayoutPagerManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean = false,
    private val itemsPerPage: Int = 4
) : LinearLayoutManager(context, orientation, reverseLayout) {

    // Params already sized for the page pass; others are regenerated (always false would make
    // ViewGroup.addView replace the params RecyclerView set, dropping their view holder).
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean =
        super.checkLayoutParams(lp) && lp != null &&
            if (orientation == HORIZONTAL) lp.width == (width - paddingLeft - paddingRight) / itemsPerPage
            else lp.height == (height - paddingTop - paddingBottom) / itemsPerPage

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = sized(super.generateDefaultLayoutParams())

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams = sized(super.generateLayoutParams(lp))

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams = sized(super.generateLayoutParams(c, attrs))

    private fun sized(lp: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (orientation == HORIZONTAL) {
            lp.width = (width - paddingLeft - paddingRight) / itemsPerPage
        } else {
            lp.height = (height - paddingTop - paddingBottom) / itemsPerPage
        }
        return lp
    }
}
