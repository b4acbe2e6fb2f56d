/*
 * Shows modal warning dialogs over the activity that ActivityUtils reports as current: a single or
 * list push-warning dialog, a wear-passed dialog, a bottom web-page sheet and a plain tip. The
 * push and wear flows each keep a weak reference to their latest dialog. A new dialog of either
 * kind first dismisses the one tracked before it, and each of these dialogs clears its reference
 * again from its dismiss listener. Button taps reach callers through one callback type, taking
 * CLICK_DISMISS or DIALOG_SHOWING plus the record involved, or null.
 */
package com.landanex.warning.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.landanex.business.viewHolder.DialogBaseX5WebViewHolder
import com.landanex.common.getDp
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.warning.R
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.viewHolder.WarningH5WebNormalViewHolder
import com.landanex.warning.viewHolder.WarningPushListViewHolder
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object CustomDialogUtils : BaseCustomDialogUtils() {
    /**
     * Latest dialog from showWarningDialogPush, held weakly so this process-wide object does not
     * keep the dialog or its activity reachable; it is set back to null by dismissPushDialog and
     * may wrap null when showing returned nothing.
     */
    var mPushWaringDialog: WeakReference<SYDialog>? = null

    /**
     * 回调类型：点击查看详情
     */
    const val CLICK_DISMISS: Int = 1

    /**
     * 回调类型：查看全部，或已有弹框正在显示
     */
    const val DIALOG_SHOWING: Int = 2

    /**
     * 显示推送预警通知对话框（单条或列表）
     */
    fun showWarningDialogPush(
        warningList: MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>,
        clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
    ) {
        var dialog: SYDialog?
        val activity = ActivityUtils.getInstance().currentActivity()
        // Nothing happens, and any earlier dialog stays up, when there is no current activity, it
        // is finishing, or the list is empty.
        if (activity != null && !warningList.isNullOrEmpty() && activity?.isFinishing == false) {
            // Closes the previously tracked push dialog first so two push dialogs do not stack.
            dismissPushDialog()
            // Exactly one record gets the compact card; two or more get the full-screen list, e.g.
            // a list of 3 goes to showWarningDialogPushList.
            if (warningList.size == 1) {
                dialog = showWarningDialogPushSingle(warningList, clickButtonCallback)
                // Stored even when the builder returned null, in which case get() later yields
                // null.
                mPushWaringDialog = WeakReference(dialog)
                return
            }
            dialog = showWarningDialogPushList(warningList, clickButtonCallback)
            mPushWaringDialog = WeakReference(dialog)
        }
    }

    /**
     * 释放下弹对话框
     */
    private fun dismissPushDialog() {
        // Any exception while dismissing is logged instead of reaching the caller.
        runCatching {
            // get() is null once the dialog has been collected, and dismiss is only called while
            // the inner dialog is still showing.
            mPushWaringDialog?.get()?.dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    CommonLogUtil.i("PushDialog dismiss")
                }
            }
            // Cleared whether or not anything was dismissed, so the next show starts with no
            // tracked dialog.
            mPushWaringDialog = null
            CommonLogUtil.i("PushDialog set null")
        }.onFailure {
            CommonLogUtil.i("PushDialog error:${it.message}")
        }
    }

    /**
     * 显示单一推送消息通知对话框
     */
    private fun showWarningDialogPushSingle(
        warningList: MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>,
        clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
    ): SYDialog? {
        // The activity and list checks are repeated here because this method fetches the current
        // activity on its own.
        val activity = ActivityUtils.getInstance().currentActivity()
        if (activity != null && !warningList.isNullOrEmpty() && activity?.isFinishing == false) {
            val builder = SYDialog.Builder(activity)
            // Back and outside taps are disabled, so only the buttons below close the card; every
            // dismissal runs dismissPushDialog to drop the tracked reference.
            val dialog = builder
                .setDialogView(R.layout.dialog_warning_single_notice)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setCancelable(false)
                .setCancelableOutSide(false)
                .setOnDismissListener { dialog -> dismissPushDialog() }
                .setBuildChildListener { dialog, view, layoutResId ->
                    run {
                        // Only the first record is shown; the non-empty check above guarantees
                        // index 0 exists.
                        if (view != null) {
                            // Null fields from the record are shown as empty text rather than the
                            // string "null".
                            view.findViewById<TextView>(R.id.tvTitle)?.text =
                                warningList[0].title ?: ""
                            view.findViewById<TextView>(R.id.tvContent)?.text =
                                warningList[0].content ?: ""
                            view.findViewById<TextView>(R.id.tvNickName)?.text =
                                warningList[0].nickName ?: ""
                            // Produces the localized label, a full-width colon, then the time,
                            // e.g. label plus "：" plus an empty string when waringTime is null.
                            view.findViewById<TextView>(R.id.tvWarningTime)?.text =
                                activity.getString(R.string.warning_time) + "：" + (warningList[0].waringTime ?: "")
                            ImageLoadUtils.loadCircleImage(
                                activity,
                                view.findViewById<ImageView>(R.id.ivAvatar),
                                warningList[0].avatarUrl ?: ""
                            )
                            val tvLookAll = view.findViewById<TextView>(R.id.tvLookAll)
                            val tvLookDetail = view.findViewById<View>(R.id.tvLookDetail)
                            // The dialog is dismissed before the callback runs, and the callback
                            // receives CLICK_DISMISS with the shown record.
                            tvLookDetail?.setOnClickListener {
                                dialog?.dismiss()
                                clickButtonCallback.invoke(
                                    CLICK_DISMISS,
                                    warningList[0]
                                )
                            }
                            // "View all" is forced visible here and reports DIALOG_SHOWING with a
                            // null record.
                            tvLookAll?.visibility = View.VISIBLE
                            tvLookAll?.setOnClickListener {
                                dialog?.dismiss()
                                clickButtonCallback.invoke(DIALOG_SHOWING, null)
                            }
                            // Closing only dismisses; no callback is invoked.
                            val ivClose = view?.findViewById<View>(R.id.ivClose)
                            ivClose?.setOnClickListener {
                                dialog?.dismiss()
                            }
                        }
                    }
                }.show()
            return dialog
        }
        return null
    }

    /**
     * 显示推送消息通知对话框
     */
    private fun showWarningDialogPushList(
        warningList: MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>,
        clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
    ): SYDialog? {
        val activity = ActivityUtils.getInstance().currentActivity()
        if (activity != null && !warningList.isNullOrEmpty() && activity?.isFinishing == false) {
            val builder = SYDialog.Builder(activity)
            // Fills the whole screen and, like the single card, cannot be cancelled by back or
            // outside taps; dismissal clears the tracked reference.
            val dialog = builder
                .setDialogView(R.layout.dialog_warning_list_notice)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(1f)
                .setScreenHeightP(1f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setCancelable(false)
                .setCancelableOutSide(false)
                .setOnDismissListener { dialog -> dismissPushDialog() }
                .setBuildChildListener { dialog, view, layoutResId ->
                    WarningPushListViewHolder(
                        activity,
                        dialog,
                        view,
                        warningList,
                        clickButtonCallback
                    )
                }
            // Views, list binding and button handling are all left to WarningPushListViewHolder,
            // which gets the full list and the caller's callback.
            return dialog.show()
        }
        return null
    }

    /**
     * 显示H5 Web 通知对话框
     */
    fun showH5WebDialog(
        mContext: Context,
        tipsUrl: String,
        isShowClose: Boolean? = false,
        confirmButtonCallback: (() -> Unit)? = null,
        cancelButtonCallback: (() -> Unit)? = null
    ) {
        // Only an AppCompatActivity context shows anything; any other context is ignored silently.
        if (mContext is AppCompatActivity) {
            val builder = SYDialog.Builder(mContext)
            // Unlike the push dialogs, this bottom sheet takes 95% of the screen height, can be
            // cancelled by back or outside taps and is not tracked by any reference.
            builder
                .setDialogView(R.layout.dialog_warning_open_warning_binded)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(1.0f)
                .setScreenHeightP(0.95f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.3f)
                .setCancelable(true)
                .setCancelableOutSide(true)
                .setBuildChildListener { dialog, view, layoutResId ->
                    WarningH5WebNormalViewHolder(dialog, view, tipsUrl)
                        .setIDialogClickListener(object :
                            DialogBaseX5WebViewHolder.IDialogClickListener {
                            // Forwards the web holder's confirm event; a null callback makes it a
                            // no-op.
                            override fun onDefineClick() {
                                confirmButtonCallback?.let {
                                    it()
                                }
                            }

                            // Forwards the cancel event the same way.
                            override fun onCancelClick() {
                                cancelButtonCallback?.let {
                                    it()
                                }
                            }

                        })
                    // The close icon is made visible only for true; false or null leave the
                    // layout's own visibility.
                    if (isShowClose != null) {
                        if (isShowClose) view.findViewById<View>(R.id.imClose)?.visibility =
                            View.VISIBLE
                    }
                }.show()
        }
    }

    /**
     * 显示通用提示弹框
     */
    fun showWarningTipsDialog(
        context: Context,  title: String? = null, content: String? = null,
        confirmButtonCallback: (() -> Unit)? = null
    ) {
        // Title and content default to empty strings, the other arguments are passed as fixed
        // values, and tapping the dialog's button runs the optional confirm callback.
        DialogUtils.showDialogTip(
            context,
            title ?: "",
            "",
            null,
            0,
            0,
            0,
            false,
            0,
            content ?: "",
            object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    confirmButtonCallback?.let {
                        it()
                    }
                }
            }
        )
    }

    /**
     * 显示佩戴通过Dialog
     */
    fun showWearDialog(
        records: MessageBoxWarning.UserWaringInfoVoPages.Records,
        clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
    ): SYDialog? {
        val activity = ActivityUtils.getInstance().currentActivity()
        if (activity != null && activity?.isFinishing == false) {
            val builder = SYDialog.Builder(activity)
            // When the builder reports an earlier dialog still showing, the caller is told
            // DIALOG_SHOWING with this record and no dialog is built.
            if (builder.isPreDialogShow()) {
                clickButtonCallback.invoke(DIALOG_SHOWING, records)
                return null
            }
            // Not cancellable by back or outside taps; every dismissal runs dismissWearPushDialog
            // to drop mPushWearDialog.
            val dialog = builder
                .setDialogView(R.layout.dialog_wear_duration_notice)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.3f)
                .setCancelable(false)
                .setCancelableOutSide(false)
                .setOnDismissListener { dialog -> dismissWearPushDialog() }
                .setBuildChildListener { dialog, view, layoutResId ->
                    run {
                        if (view != null) {
                            // Declared non-null, so the layout must contain ivBadge or this
                            // assignment throws.
                            val ivBadge: ImageView = view.findViewById(R.id.ivBadge)
                            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
                            val tvContent = view.findViewById<TextView>(R.id.tvContent)
                            tvTitle?.text = records.dialogTitle ?: ""
                            tvContent?.text = records.dialogContent ?: ""
                            ImageLoadUtils.loadImage(
                                activity, ivBadge, records.dialogResUrl ?: ""
                            )
                            // Rounds the badge corners with a 20 dp radius over the view's current
                            // size, recomputed whenever the outline is evaluated.
                            ivBadge.outlineProvider = object : ViewOutlineProvider() {
                                override fun getOutline(view: View, outline: Outline) {
                                    outline.setRoundRect(
                                        0,
                                        0,
                                        view.width,
                                        view.height,
                                        20f.getDp()
                                    )
                                }
                            }
                            // Without clipping, the outline would only shape the shadow and the
                            // image would keep square corners.
                            ivBadge.setClipToOutline(true)
                            val tvLookDetail = view?.findViewById<View>(R.id.tvLookDetail)
                            // Dismisses and then passes CLICK_DISMISS with the record so the
                            // caller can navigate.
                            tvLookDetail?.setOnClickListener {
                                dialog?.dismiss()
                                //跳转页面
                                clickButtonCallback.invoke(
                                    CLICK_DISMISS,
                                    records
                                )
                            }
                            // "Later" only dismisses and calls nothing back.
                            val tvLookAfter = view?.findViewById<View>(R.id.tvLookAfter)
                            tvLookAfter?.setOnClickListener {
                                dialog?.dismiss()

                            }
                        }
                    }
                }.show()
            return dialog
        }
        return null
    }

    /**
     * Latest dialog from showWearDialogPush, held weakly; it wraps null when showWearDialog built
     * nothing because no activity was usable or another dialog was already showing.
     */
    var mPushWearDialog: WeakReference<SYDialog>? = null

    /**
     * 显示佩戴通过Dialog
     */
    fun showWearDialogPush(
        wearRecord: MessageBoxWarning.UserWaringInfoVoPages.Records,
        clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
    ) {
        val activity = ActivityUtils.getInstance().currentActivity()
        if (activity != null && activity?.isFinishing == false) {
            // Closes the previously tracked wear dialog before asking showWearDialog for a new
            // one.
            dismissWearPushDialog()
            val dialog = showWearDialog(wearRecord, clickButtonCallback)
            mPushWearDialog = WeakReference(dialog)
        }
    }

    /**
     * 释放下弹对话框
     */
    private fun dismissWearPushDialog() {
        // Mirrors dismissPushDialog for the wear reference: dismiss if showing, clear the
        // reference, and log instead of throwing.
        runCatching {
            mPushWearDialog?.get()?.dialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    CommonLogUtil.i("PushWearDialog dismiss")
                }
            }
            mPushWearDialog = null
            CommonLogUtil.i("PushWearDialog set null")
        }.onFailure {
            CommonLogUtil.i("PushWearDialog error:${it.message}")
        }
    }
}
