/*
 * Lists options on a non-cyclic wheel that starts at a clamped default index. Both buttons close
 * the dialog first; only the confirm button then reads the wheel position and reports it.
 */
package com.landanex.common.widget.dialog.viewhoder

import android.view.View
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView

/**
 * One wheel of options (layout dialog_option_wheel). The confirm button (iv_left, on the right)
 * closes the dialog and reports the selected option; the cancel one only closes it.
 */
class OptionWheelViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    private val options: List<String>,
    defaultIndex: Int
) : View.OnClickListener {

    interface IDialogClickListener {
        fun onClick(index: Int, content: String, dialog: IDialog)
    }

    private val wheelView: WheelView = view.findViewById(R.id.wheelview)
    private var dialogClickListener: IDialogClickListener? = null

    init {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        wheelView.adapter = ArrayWheelAdapter(options)
        wheelView.isCyclic = false
        // Clamps the default into the list: index 9 with three options becomes 2, and an empty
        // list gives 0.
        wheelView.currentItem = defaultIndex.coerceIn(0, (options.size - 1).coerceAtLeast(0))
        view.findViewById<View>(R.id.iv_left).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_right).setOnClickListener(this)
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): OptionWheelViewHolder {
        dialogClickListener = listener
        return this
    }

    override fun onClick(v: View) {
        dialog.dismiss()
        // The empty check keeps options[index] from being read when there is nothing to choose.
        if (v.id == R.id.iv_left && options.isNotEmpty()) {
            val index = wheelView.currentItem
            dialogClickListener?.onClick(index, options[index], dialog)
        }
    }
}
