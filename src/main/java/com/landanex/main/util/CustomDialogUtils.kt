/*
 * Builds and shows the main module's custom dialogs through SYDialog.Builder. Each dialog pairs a
 * layout with a view holder that binds the given data once the dialog view is built. The
 * announcement and first-use dialogs are passed to SYDialogsManager as DialogWrapper requests,
 * while the health calendar and quick-operation dialogs call builder.show() directly. Listeners
 * are attached to the holder inside the build callback, so they are set only when the dialog view
 * is created.
 */
package com.landanex.main.util

import android.content.Context
import android.view.Gravity
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.manager.DialogWrapper
import com.landanex.common.widget.dialog.manager.SYDialogsManager
import com.landanex.main.R
import com.landanex.main.bean.AgreementBean
import com.landanex.main.bean.HealthCoinSignInBean
import com.landanex.main.bean.OPSAnnouncementBean
import com.landanex.main.bean.QuickStartOutBean
import com.landanex.main.viewHolder.AnnouncementViewHolder
import com.landanex.main.viewHolder.FirstUsersOperateViewHolder
import com.landanex.main.viewHolder.HealthCalendarViewHolder
import com.landanex.main.viewHolder.QuickOperationViewHolder

object CustomDialogUtils {

    //运营公告
    fun showAnnouncementDialogView(
        mContext: Context,
        mList: List<OPSAnnouncementBean>,
    ) {
        // One dialog is requested per announcement, in list order, and an empty list shows
        // nothing. Each iteration creates its own builder, so each holder is bound to its own
        // bean.
        mList.forEach {
            val builder = SYDialog.Builder(mContext)
            builder.setDialogView(R.layout.dialog_maintainable_announcement)
                .setAnimStyle(R.style.AlertDialogStyle).setScreenWidthP(1f)
                .setGravity(Gravity.CENTER).setWindowBackgroundP(0.4f).setCancelable(true)
                .setCancelableOutSide(false)
                .setBuildChildListener(SYDialog.OnBuildListener { dialog, view, _ ->
                    AnnouncementViewHolder(dialog, view, it)
                })
            // Requests display through the shared manager rather than calling show(), as the
            // first-use dialog below also does.
            SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
        }
    }

    // 首次进入APP运行情况
    fun showFirstUsersOperateDialogView(
        mContext: Context,
        bean: AgreementBean?,
        dialogClickListener: FirstUsersOperateViewHolder.IDialogClickListener
    ) {
        // Both cancelable flags are false here, while the calendar and quick-operation dialogs set
        // both to true. The dim is 0.6 and the width is 80% of the screen. A null bean is passed
        // to the holder unchanged.
        val builder = SYDialog.Builder(mContext)
            .setDialogView(R.layout.dialog_first_users_operate).setAnimStyle(R.style.AlertDialogStyle)
            .setScreenWidthP(0.8f).setGravity(Gravity.CENTER).setWindowBackgroundP(0.6f)
            .setCancelable(false)
            .setCancelableOutSide(false)
        builder.setBuildChildListener(SYDialog.OnBuildListener { dialog, view, _ ->
            FirstUsersOperateViewHolder(dialog, view, bean).setIDialogClickListener(dialogClickListener)
        })
        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    //健康日历
    fun showHealthCalendarDialogView(
        mContext: Context,
        bean: HealthCoinSignInBean,
        dialogClickListener: HealthCalendarViewHolder.IDialogClickListener
    ) {
        // Full screen width with a 0.4 dim. Unlike the announcement dialog, an outside tap is
        // allowed to cancel it.
        val builder = SYDialog.Builder(mContext)
            .setDialogView(R.layout.dialog_health_calendar)
            .setAnimStyle(R.style.AlertDialogStyle).setScreenWidthP(1f)
            .setGravity(Gravity.CENTER).setWindowBackgroundP(0.4f).setCancelable(true)
            .setCancelableOutSide(true)
        builder.setBuildChildListener(SYDialog.OnBuildListener { dialog, view, _ ->
            HealthCalendarViewHolder(dialog, view, bean).setIDialogClickListener(dialogClickListener)
        })
        builder.show()
    }

    //常用操作
    fun showQuickOperationDialogView(
        mContext: Context,
        bean: QuickStartOutBean?,
        dialogClickListener: QuickOperationViewHolder.IDialogClickListener,
        updateMenuCheckView: (QuickOperationViewHolder) -> Unit,
    ) {
        // Docked at the bottom at full width and uses the picker slide animation. The context and
        // the updateMenuCheckView callback are passed to the holder unchanged, together with the
        // nullable bean.
        val builder = SYDialog.Builder(mContext)
            .setDialogView(R.layout.dialog_add_view)
            .setAnimStyle(R.style.picker_view_slide_anim).setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM).setWindowBackgroundP(0.4f).setCancelable(true)
            .setCancelableOutSide(true)
        builder.setBuildChildListener(SYDialog.OnBuildListener { dialog, view, _ ->
            QuickOperationViewHolder(
                mContext,
                dialog,
                bean,
                view,
                updateMenuCheckView
            ).setIDialogClickListener(dialogClickListener)

        })
        // Shown directly instead of being requested through SYDialogsManager.
        builder.show()
    }

}
