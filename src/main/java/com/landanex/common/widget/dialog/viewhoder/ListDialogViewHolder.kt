/*
 * Fills ll_items with one tappable text row per string, in list order. Each row and the cancel row
 * close the dialog before calling their listener, which can be swapped at any time through the
 * setters. The listeners are read when a row is tapped, so they can be set after construction.
 */
package com.landanex.common.widget.dialog.viewhoder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.dialog.IDialog

/**
 * A bottom list of choices (layout dialog_list) with a cancel row under it. A tap on a choice or
 * on cancel closes the dialog, then tells the listener (the choice by its index in items).
 */
class ListDialogViewHolder(
    private val dialog: IDialog,
    view: View,
    items: List<String>,
    showCancel: Boolean = true
) {

    interface IDialogItemClickListener {
        fun onItemClick(index: Int)
    }

    interface IDialogItemCancelClickListener {
        fun onCancelClick()
    }

    private var itemClickListener: IDialogItemClickListener? = null
    private var cancelClickListener: IDialogItemCancelClickListener? = null

    init {
        val llItems: LinearLayout = view.findViewById(R.id.ll_items)
        // A 52 dp row height in pixels, truncated; at density 3.0 that is 156 px.
        val rowHeight = (52 * view.resources.displayMetrics.density).toInt()
        items.forEachIndexed { index, item ->
            val row = TextView(view.context)
            row.text = item
            row.gravity = Gravity.CENTER
            row.textSize = 16f
            // The ARGB hex literal is a Long in Kotlin, so it is converted to the Int colour that
            // setTextColor takes.
            row.setTextColor(0xFF1B2126.toInt())
            row.setOnClickListener {
                dialog.dismiss()
                // Reports the index captured when the row was built, which is its position in
                // items.
                itemClickListener?.onItemClick(index)
            }
            llItems.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        }
        val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
        // Hiding the cancel row only removes it from view; its click handler stays attached.
        tvCancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        tvCancel.setOnClickListener {
            dialog.dismiss()
            cancelClickListener?.onCancelClick()
        }
    }

    fun setIDialogItemClickListener(listener: IDialogItemClickListener?): ListDialogViewHolder {
        itemClickListener = listener
        return this
    }

    fun setIDialogItemCancelClickListener(listener: IDialogItemCancelClickListener?): ListDialogViewHolder {
        cancelClickListener = listener
        return this
    }
}
