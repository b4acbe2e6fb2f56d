package com.landanex.common.widget.dialog.viewhoder

import android.view.View
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.dialog.IDialog

/**
 * A friend's care message (layout dialog_love_remind): title, content and time, and a confirm
 * button that closes the dialog and tells the listener the message was read.
 */
class LoveRemindDialogViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    content: String?,
    time: String?
) {

    interface IDialogListener {
        fun onConfirm()
    }

    private var dialogListener: IDialogListener? = null

    init {
        view.findViewById<TextView>(R.id.tv_title).text = title
        view.findViewById<TextView>(R.id.tv_content).text = content
        view.findViewById<TextView>(R.id.tv_time).text = time
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            dialogListener?.onConfirm()
        }
    }

    fun setIDialogListener(listener: IDialogListener?): LoveRemindDialogViewHolder {
        dialogListener = listener
        return this
    }
}
