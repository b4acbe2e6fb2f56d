/*
 * Builds and shows the app's custom SYDialog popups, each pairing a layout with a view holder that
 * fills the view and forwards user actions to the caller's listener. Every method configures a
 * SYDialog.Builder whose build-child callback constructs the view holder once the dialog view
 * exists. The update, ad, device-list and growth dialogs are handed to SYDialogsManager wrapped in
 * a DialogWrapper. The QR-code, share and pain-score sheets call show() on the builder directly.
 * The centered popups use a 0.8f width fraction and block cancellation, while the bottom sheets
 * span the full width and slide in.
 */
package com.landanex.business.utils

import android.content.Context
import android.view.Gravity
import com.landanex.business.R
import com.landanex.business.bean.AdInfoBean
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.bean.DeviceChildBean
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.business.viewHolder.AdViewHolder
import com.landanex.business.viewHolder.CheckUpdateViewHolder
import com.landanex.business.viewHolder.DeviceListViewHolder
import com.landanex.business.viewHolder.GrowthValueViewHolder
import com.landanex.business.viewHolder.PainScoreViewHolder
import com.landanex.business.viewHolder.ShareMyFriendQrCodeViewHolder
import com.landanex.business.viewHolder.ShareThirdPlatformViewHolder
import com.landanex.common.bean.ContentEntity
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.common.widget.dialog.manager.DialogWrapper
import com.landanex.common.widget.dialog.manager.SYDialogsManager

object BusinessCustomDialogUtils {
    //检查更新
    fun showCheckUpdatesDialogView(
        mContext: Context,
        mVersionUpdateBean: VersionUpdateBean,
        dialogClickListener: CheckUpdateViewHolder.IDialogClickListener
    ) {
        // Back and outside taps are both disabled, so the user cannot dismiss this by those
        // gestures; closing it depends on CheckUpdateViewHolder. The listener passed here is the
        // one AppVersionUpdateUtil uses to start the download.
        val builder = SYDialog.Builder(mContext)
        builder.setDialogView(R.layout.dialog_check_updates)
            .setAnimStyle(R.style.AlertDialogStyle)
            .setScreenWidthP(0.8f)
            .setGravity(Gravity.CENTER)
            .setWindowBackgroundP(0.6f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, dialogView, tag ->
                CheckUpdateViewHolder(
                    dialog,
                    dialogView,
                    mVersionUpdateBean
                ).setIDialogClickListener(dialogClickListener)
            }
        // requestShow receives the wrapped builder rather than a built dialog, so building and
        // showing are left to SYDialogsManager.
        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    //广告弹窗
    fun showAdDialogView(
        mContext: Context,
        adInfoBean: AdInfoBean,
        dialogClickListener: AdViewHolder.IDialogClickListener
    ) {
        // This uses the same layout settings and non-cancelable behavior as the update dialog.
        // AdViewHolder renders adInfoBean and reports clicks to the listener.
        val builder = SYDialog.Builder(mContext)
        builder.setDialogView(R.layout.dialog_ad)
            .setAnimStyle(R.style.AlertDialogStyle)
            .setScreenWidthP(0.8f)
            .setGravity(Gravity.CENTER)
            .setWindowBackgroundP(0.6f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, dialogView, tag ->
                AdViewHolder(
                    dialog,
                    dialogView,
                    adInfoBean
                ).setIDialogClickListener(dialogClickListener)
            }
        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    //选择设备的弹窗
    fun showDeviceListDialog(
        mContext: Context,
        dataList: MutableList<AllDeviceInfoBean>,
        title: String,
        selModelId: String = "",
        bean: DeviceChildBean?,
        dialogClickListener: DeviceListViewHolder.IDialogClickListener
    ) {
        // The title is wrapped in a DialogInfoBean and passed to the holder together with the
        // device list, the selected model id (empty by default) and the nullable bean.
        val dialogInfo = DialogInfoBean(title)
        val builder = SYDialog.Builder(mContext)
        // Unlike the centered popups, this one fills the full screen height and width. It is
        // anchored to the bottom with the slide animation and uses 0.4f for the window background.
        builder.setDialogView(R.layout.dialog_device_list)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenHeightP(1f)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, dialogView, tag ->
                DeviceListViewHolder(
                    dialog,
                    dialogView,
                    dataList,
                    selModelId,
                    bean,
                    dialogInfo
                ).setIDialogClickListener(dialogClickListener)
            }

        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    //成长值说明的弹窗
    fun showHealthyGrowthDialog(
        mContext: Context,
        contentEntity: ContentEntity
    ) {
        // This is the only dialog here without a caller listener: GrowthValueViewHolder just
        // displays contentEntity. It uses 0.65f instead of 0.6f for the window background.
        val builder = SYDialog.Builder(mContext)
        builder.setDialogView(R.layout.dialog_growth_value)
            .setAnimStyle(R.style.AlertDialogStyle)
            .setScreenWidthP(0.8f)
            .setGravity(Gravity.CENTER)
            .setWindowBackgroundP(0.65f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, dialogView, tag ->
                GrowthValueViewHolder(
                    contentEntity,
                    dialog,
                    dialogView
                )
            }
        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    /**
     * 显示我的好友二维码的底部弹窗
     * @param context Context
     * @param codeString String 二维码内容
     * @param timeString String 传入时间文本
     * @param cancelableOutSide Boolean 是否能点击外部消失
     * @param listener IDialogOnShareListener
     */
    fun showMyFriendQrCodeDialogView(
        context: Context,
        codeString: String,
        timeString: String,
        cancelableOutSide: Boolean,
        listener: ShareMyFriendQrCodeViewHolder.IDialogOnShareListener
    ) {
        // This sheet is built and shown immediately rather than queued through the manager. Back
        // dismisses it, outside taps follow cancelableOutSide, and the same flag is also passed to
        // the view holder.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_share_my_friend_qr_code)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(cancelableOutSide)
            .setBuildChildListener { dialog, dialogView, tag ->
                ShareMyFriendQrCodeViewHolder(
                    context, dialog, codeString, timeString, dialogView, cancelableOutSide
                ).setIDialogClickListener(listener)
            }.show()
    }

    /**
     * 显示分享第三方平台列表的底部弹窗
     * @param context Context
     * @param dataList List<ShareThirdPlatformItemBean> 填充列表的bean数据
     * @param cancelableOutSide Boolean 是否能点击外部消失
     * @param dialogItemClickListener IDialogItemClickListener
     */
    fun showShareDialogView(
        context: Context,
        dataList: List<ShareThirdPlatformItemBean>,
        cancelableOutSide: Boolean,
        dialogItemClickListener: ShareThirdPlatformViewHolder.IDialogItemClickListener
    ) {
        // This mirrors the QR-code sheet: it is shown immediately, back can cancel it, and outside
        // dismissal comes from cancelableOutSide. dataList fills the platform list in
        // ShareThirdPlatformViewHolder.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_share_list)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(cancelableOutSide)
            .setBuildChildListener { dialog, dialogView, tag ->
                ShareThirdPlatformViewHolder(
                    context, dialog, dataList, dialogView, cancelableOutSide
                ).setIDialogClickListener(dialogItemClickListener)
            }.show()
    }

    //疼痛分数弹窗
    fun showPainScoreDialogView(
        mContext: Context,
        dialogClickListener: PainScoreViewHolder.IDialogClickListener
    ) {
        // This is the only sheet here where back and outside dismissal are both always on.
        // PainScoreViewHolder gets the context and reports to dialogClickListener.
        SYDialog.Builder(mContext)
            .setDialogView(R.layout.dialog_pain_score)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, dialogView, tag ->
                PainScoreViewHolder(
                    mContext, dialog, dialogView
                ).setIDialogClickListener(dialogClickListener)
            }.show()
    }
}
