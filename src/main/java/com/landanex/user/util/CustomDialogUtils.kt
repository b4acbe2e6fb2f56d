/*
 * Shows the avatar-change dialog. It builds an SYDialog from dialog_user_modify, anchors it at the
 * bottom, and hands the inflated view to HeadSculptureViewHolder, which routes the clicks to the
 * caller's listener.
 */
package com.landanex.user.util

import android.app.Activity
import android.view.Gravity
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.user.R
import com.landanex.user.viewHolder.HeadSculptureViewHolder

object CustomDialogUtils : BaseCustomDialogUtils() {

    /**
     * 更换头像：相册 / 拍照 / 取消
     */
    fun showHeadSculptureDialogView(
        activity: Activity,
        dialogClickListener: HeadSculptureViewHolder.IDialogClickListener
    ) {
        // Uses width ratio 1 and background value 0.4, cancelable on both counts. The child
        // listener wires each option to the given listener as the view is built.
        SYDialog.Builder(activity)
            .setDialogView(R.layout.dialog_user_modify)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                HeadSculptureViewHolder(dialog, view).setIDialogClickListener(dialogClickListener)
            }.show()
    }
}
