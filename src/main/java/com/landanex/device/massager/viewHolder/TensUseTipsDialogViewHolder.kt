/*
 * Handles both buttons of the TENS tips dialog. Each click dismisses the dialog first, then reads
 * the tip text currently shown and passes it to the listener method that matches the button, so
 * the caller knows which message was acknowledged. The listener is optional and is set by chaining
 * setIDialogClickListener.
 */
package com.landanex.device.massager.viewHolder

import android.view.View
import android.widget.TextView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.device.R

/** The TENS use tips: "got it" or "don't remind again"; both close the dialog and pass the tip text. */
class TensUseTipsDialogViewHolder(private val dialog: IDialog, view: View) : View.OnClickListener {

    interface IDialogClickListener {
        fun onNoRemind(contentMsg: String)
        fun onClick(contentMsg: String)
    }

    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    private var listener: IDialogClickListener? = null

    init {
        view.findViewById<View>(R.id.tvNoRemind).setOnClickListener(this)
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener(this)
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): TensUseTipsDialogViewHolder {
        this.listener = listener
        return this
    }

    override fun onClick(v: View) {
        // Dismissal comes before reading the text and happens even when no listener is set.
        dialog.dismiss()
        val content = tvContent.text.toString()
        // tvNoRemind goes to onNoRemind; the only other registered view, btnConfirm, goes to
        // onClick.
        if (v.id == R.id.tvNoRemind) listener?.onNoRemind(content) else listener?.onClick(content)
    }
}
