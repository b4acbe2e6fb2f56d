package com.landanex.business.view.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecorationMy(
    context: Context,
    @ColorRes colorRes: Int,
    private var dividerHeight: Int,
    private var padding: Int,
    private var noDividerId: Set<Int>? = null
) : RecyclerView.ItemDecoration() {

    private var dividerPaint = Paint()

    init {
        dividerPaint.color = context.resources.getColor(colorRes)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item, the last included, reserves dividerHeight below it.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // With parent width 1080, no parent padding and padding 16, the divider spans x 16 to
        // 1064.
        val dividerLeft = parent.paddingLeft + padding
        val dividerRight = parent.width - parent.paddingRight - padding
        // Stops one short of childCount, so the last attached child never gets a drawn divider. i
        // is the attached-child index, and that is what noDividerId is matched against.
        for (i in 0 until childCount - 1) {
            // Positions listed in noDividerId get no divider
            if (noDividerId?.contains(i) == true) continue
            val child = parent.getChildAt(i)
            c.drawRect(
                dividerLeft.toFloat(),
                child.bottom.toFloat(),
                dividerRight.toFloat(),
                (child.bottom + dividerHeight).toFloat(),
                dividerPaint
            )
        }
    }

}
