/*
 * Fills a version update dialog from a VersionUpdateBean and handles its two buttons. A
 * forceUpdate of 1 hides cancel and keeps the dialog open after the update button is tapped. Any
 * other value lets both buttons close it. The update tap goes to a listener set through the
 * chainable setIDialogClickListener.
 */
package com.landanex.business.viewHolder

import android.view.View
import android.widget.TextView
import com.landanex.business.R
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.common.widget.dialog.IDialog

/**
 * 版本更新提示框：版本名与更新内容；强制更新时不能取消
 */
class CheckUpdateViewHolder(
    private val dialog: IDialog,
    view: View,
    private val versionUpdateBean: VersionUpdateBean
) : View.OnClickListener {

    private val tvTitle: TextView = view.findViewById(R.id.tv_title)
    private val tvContent: TextView = view.findViewById(R.id.tv_content)
    private val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
    private val tvUpdate: TextView = view.findViewById(R.id.tv_update)
    private var dialogClickListener: IDialogClickListener? = null

    init {
        // With an empty version name, the layout's own title text is kept.
        if (versionUpdateBean.name.isNotEmpty()) {
            tvTitle.text = tvTitle.context.getString(R.string.update_title) + " " + versionUpdateBean.name
        }
        tvContent.text = versionUpdateBean.content
        // Only exactly 1 counts as forced; 0 or any other number shows the cancel button.
        tvCancel.visibility = if (versionUpdateBean.forceUpdate == 1) View.GONE else View.VISIBLE
        tvCancel.setOnClickListener(this)
        tvUpdate.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> dialog.dismiss()
            R.id.tv_update -> {
                // 强制更新时弹窗保持，直到新版本安装
                if (versionUpdateBean.forceUpdate != 1) {
                    dialog.dismiss()
                }
                // This is called for both forced and optional updates. In the optional case the
                // dialog has already been dismissed.
                dialogClickListener?.onUpdateClick(versionUpdateBean)
            }
        }
    }

    fun setIDialogClickListener(dialogClickListener: IDialogClickListener): CheckUpdateViewHolder {
        this.dialogClickListener = dialogClickListener
        return this
    }

    interface IDialogClickListener {
        fun onUpdateClick(data: VersionUpdateBean)
    }
}
