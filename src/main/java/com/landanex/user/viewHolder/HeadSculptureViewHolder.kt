/*
 * Wires the album, photograph and cancel views of the avatar dialog. Each click dismisses the
 * dialog before calling the matching listener method, so a listener that opens another screen runs
 * with the dialog already closed.
 */
package com.landanex.user.viewHolder

import android.view.View
import com.landanex.common.widget.dialog.IDialog
import com.landanex.user.R

/**
 * 更换头像的底部弹窗（dialog_user_modify）：点任一项先关闭弹窗，再通知监听
 */
class HeadSculptureViewHolder(private val dialog: IDialog, view: View) {

    interface IDialogClickListener {
        fun onAlbumClick()
        fun onPhotographClick()
        fun onCancelClick()
    }

    /**
     * Null until setIDialogClickListener is called; clicks before then only dismiss the dialog.
     */
    private var listener: IDialogClickListener? = null

    init {
        view.findViewById<View>(R.id.tvAlbum).setOnClickListener {
            dialog.dismiss()
            listener?.onAlbumClick()
        }
        view.findViewById<View>(R.id.tvPhotograph).setOnClickListener {
            dialog.dismiss()
            listener?.onPhotographClick()
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener {
            dialog.dismiss()
            listener?.onCancelClick()
        }
    }

    /**
     * Returns this so setup can be chained, as CustomDialogUtils does.
     */
    fun setIDialogClickListener(listener: IDialogClickListener): HeadSculptureViewHolder {
        this.listener = listener
        return this
    }
}
