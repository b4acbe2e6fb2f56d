/*
 * Fills a title, an optional hint line and an input with initial text, then routes both buttons to
 * one listener. OK reports the current input without closing the dialog. Cancel closes it first
 * and also hands over the input view.
 */
package com.landanex.common.widget.dialog.viewhoder

import android.view.View
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.XEditText
import com.landanex.common.widget.dialog.IDialog

/**
 * A title, a hint line and one underlined input (layout dialog_underline_edit). OK hands the text
 * to the listener, which closes the dialog when it accepts it; cancel closes the dialog first.
 */
class UnderlineEditViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    tipTitle: String?,
    content: String?
) : View.OnClickListener {

    interface IDialogClickListener {
        fun onClickOk(content: String, dialog: IDialog)
        fun onClickCancel(content: String, etContent: XEditText, dialog: IDialog)
    }

    /**
     * Public, so callers can reach the input directly; it is also passed to onClickCancel.
     */
    val etContent: XEditText = view.findViewById(R.id.et_content)
    private var dialogClickListener: IDialogClickListener? = null

    init {
        view.findViewById<TextView>(R.id.tv_title).text = title
        val tvTipTitle: TextView = view.findViewById(R.id.tv_tip_title)
        tvTipTitle.text = tipTitle
        tvTipTitle.visibility = if (tipTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null initial content starts the input empty.
        etContent.setTextEx(content ?: "")
        view.findViewById<View>(R.id.tv_ok).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): UnderlineEditViewHolder {
        dialogClickListener = listener
        return this
    }

    override fun onClick(v: View) {
        // The text is read before either branch, so both callbacks get what was typed when the
        // button was tapped.
        val content = etContent.getTextEx()
        if (v.id == R.id.tv_ok) {
            // The dialog stays open here; it closes only if the listener calls dialog.dismiss().
            dialogClickListener?.onClickOk(content, dialog)
        } else {
            dialog.dismiss()
            dialogClickListener?.onClickCancel(content, etContent, dialog)
        }
    }
}
