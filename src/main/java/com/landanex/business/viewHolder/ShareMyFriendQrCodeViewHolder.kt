/*
 * Fills a friend QR code dialog. The code string is encoded with HMS Scan Kit into a 200 dp square
 * QR bitmap, shown alongside a time text. Either share button snapshots the card layout, closes
 * the dialog and passes the type constant with the snapshot to the listener. Cancel only closes
 * the dialog.
 */
package com.landanex.business.viewHolder

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.landanex.business.R
import com.landanex.common.widget.dialog.IDialog

/**
 * 我的好友二维码底部弹窗：二维码卡片可分享给微信好友（type 1）或保存到相册（type 2）
 */
class ShareMyFriendQrCodeViewHolder(
    context: Context,
    private val dialog: IDialog,
    code: String?,
    time: String?,
    view: View,
    cancelableOutSide: Boolean
) {
    private val llCard: LinearLayout = view.findViewById(R.id.ll_card)
    private var listener: IDialogOnShareListener? = null

    init {
        // 200 dp in pixels, for example 600 at density 3, used for both sides of the QR bitmap.
        val size = (200 * context.resources.displayMetrics.density).toInt()
        // A null or empty code leaves the image view with whatever the layout gave it.
        if (!code.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.iv_qr_code)
                .setImageBitmap(ScanUtil.buildBitmap(code, HmsScan.QRCODE_SCAN_TYPE, size, size, null))
        }
        view.findViewById<TextView>(R.id.tv_time).text = time
        view.findViewById<TextView>(R.id.tv_wx_session).setOnClickListener { share(TYPE_WX_SESSION) }
        view.findViewById<TextView>(R.id.tv_save_picture).setOnClickListener { share(TYPE_SAVE_PICTURE) }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    }

    private fun share(type: Int) {
        // A card that is not yet laid out has a zero size, and a bitmap cannot be made at that
        // size, so the listener gets null. The snapshot is taken before dismiss, while the card is
        // still shown.
        val bitmap: Bitmap? = if (llCard.width > 0 && llCard.height > 0) ImageUtils.view2Bitmap(llCard) else null
        dialog.dismiss()
        listener?.onShare(type, bitmap)
    }

    fun setIDialogClickListener(listener: IDialogOnShareListener): ShareMyFriendQrCodeViewHolder {
        this.listener = listener
        return this
    }

    interface IDialogOnShareListener {
        fun onShare(type: Int, bitmap: Bitmap?)
    }

    companion object {
        const val TYPE_WX_SESSION = 1
        const val TYPE_SAVE_PICTURE = 2
    }
}
