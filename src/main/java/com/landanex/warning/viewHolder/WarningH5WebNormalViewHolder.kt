/*
 * Shows an H5 web warning dialog on top of DialogBaseX5WebViewHolder: initView looks up the close
 * button, name and description views, initListener hooks the close button to this holder, and
 * onClick handles two button ids. Each handled click dismisses the dialog and then reports to
 * dialogClickListener, if one is set.
 */
package com.landanex.warning.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.landanex.business.viewHolder.DialogBaseX5WebViewHolder
import com.landanex.common.widget.dialog.IDialog
import com.landanex.warning.R

/**
 *
 *  - 告警弹窗 - H5
 */
class WarningH5WebNormalViewHolder(
    dialog: IDialog,
    contentView: View,
    tipsUrl: String
) : DialogBaseX5WebViewHolder(dialog, contentView, tipsUrl) {

    private var imClose: ImageView? = null
    private var tvName: TextView? = null
    private var tvDesc: TextView? = null

    override fun initView() {
        super.initView()

        imClose = contentView.findViewById(R.id.imClose)
        tvName = contentView.findViewById(R.id.tvName)
        tvDesc = contentView.findViewById(R.id.tvDesc)
        // Whatever the layout holds, each init blanks the name and hides the description.
        tvName?.text = ""
        tvDesc?.isVisible = false
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
        // imClose is only assigned in initView, so if it is still null here the safe call
        // registers no listener.
        imClose?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // The base class handles the click first; any id other than these two gets nothing more
        // here.
        when (v.id) {
            R.id.imClose -> {
                dialog.dismiss()
                dialogClickListener?.onCancelClick()
            }

            R.id.btnDefine -> {
                dialog.dismiss()
                dialogClickListener?.onDefineClick()
            }
        }
    }
}
