/*
 * Builds the bottom-sheet dialogs for two watch settings: a sedentary-reminder time range and a
 * week-day selection. Both methods configure SYDialog.Builder the same way: full screen width,
 * anchored to the bottom, slide animation, 40% window background and dismissible by back or by an
 * outside touch. Neither shows the dialog directly. Each wraps the builder in a DialogWrapper and
 * passes it to the SYDialogsManager singleton, which controls when it appears. The view holder is
 * created in the build-child callback and receives the caller's click listener, so any selection
 * comes back through that listener.
 */
package com.landanex.device.watch.r6.util

import android.content.Context
import android.view.Gravity

import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.manager.DialogWrapper
import com.landanex.common.widget.dialog.manager.SYDialogsManager
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.R6WeekBean
import com.landanex.device.watch.r6.bean.SedentaryReminderRollerBean
import com.landanex.device.watch.r6.viewholder.R6SedentaryReminderViewHolder
import com.landanex.device.watch.r6.viewholder.R6WeekViewHolder

/**
 *desc   :一些自定义显示弹窗方法
 */
object WatchR6CustomDialogUtils : BaseCustomDialogUtils() {
    /**
     * 久坐提醒设置弹窗
     */
    fun showR6SedentaryReminderDialogView(mContext: Context, startHour: SedentaryReminderRollerBean, endtHour: SedentaryReminderRollerBean, dialogClickListener: R6SedentaryReminderViewHolder.IDialogClickListener) {
        // startHour and endtHour are passed unchanged to the view holder once the dialog view has
        // been built.
        SYDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_r6_sedentary_reminder)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(1f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setCancelable(true)
                .setCancelableOutSide(true)
                .setBuildChildListener { dialog, view, _ -> R6SedentaryReminderViewHolder(dialog, view, startHour,endtHour).setIDialogClickListener( dialogClickListener) }
                .let { SYDialogsManager.getInstance().requestShow(DialogWrapper(it)) }
    }

    /**
     * 选择周期弹窗
     */
    fun showR6WeekDialogView(mContext: Context, dataList: MutableList<R6WeekBean>, dialogClickListener: R6WeekViewHolder.IDialogClickListener) {
        // dataList reaches R6WeekViewHolder as the same MutableList instance, not a copy, so the
        // holder and the caller share it.
        SYDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_r6_week)
                .setAnimStyle(R.style.picker_view_slide_anim)
                .setScreenWidthP(1f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setCancelable(true)
                .setCancelableOutSide(true)
                .setBuildChildListener { dialog, view, _ -> R6WeekViewHolder(dialog,dataList,view).setIDialogClickListener( dialogClickListener) }
                .let { SYDialogsManager.getInstance().requestShow(DialogWrapper(it)) }
    }

}
