/*
 * Shows three bottom-anchored dialogs for the R6 watch, each built the same way: SYDialog.Builder
 * gets a layout, slide animation, full screen width and a 0.4 window background value. Its
 * build-child callback then creates a view holder that fills the dialog's view and receives the
 * caller's listener. The caller's data and callbacks pass straight into that holder, and this
 * helper keeps no state between calls.
 */
package com.landanex.device.watch.r6.util

import android.content.Context
import android.view.Gravity
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.CalendarsBean
import com.landanex.device.watch.r6.viewholder.EcgCalendarViewHolder
import com.landanex.device.watch.r6.viewholder.RecordStatusDialogViewHolder
import com.landanex.device.watch.r6.viewholder.SportsTargetDialogViewHolder

/**
 * R6 手表的 自定义 dialog 工具类
 */
object R6CustomDialogUtils : BaseCustomDialogUtils() {


    /**
     * The title defaults to a string resource. The same dataList reference is handed to the
     * holder, and refreshData gives the caller both the dialog and the holder so it can reload the
     * list.
     */
    fun showEcgCalendarDialogView(
        title: String = ResourceUtils.getString(R.string.ecg_55),
        dataStr: String = "",
        context: Context,
        dataList: MutableList<CalendarsBean>,
        refreshData: (IDialog, EcgCalendarViewHolder) -> Unit,
        dialogClickListener: EcgCalendarViewHolder.IDialogClickListener
    ) {
        // The title is wrapped in a DialogInfoBean once per call, outside the build callback, and
        // the holder reads it from there.
        val dialogInfoBean = DialogInfoBean(title)
        SYDialog.Builder(context).setDialogView(R.layout.dialog_ecg_calendar)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, dialogLayout->
                EcgCalendarViewHolder(dialog, dataList, dataStr,dialogInfoBean, view,refreshData)
                    .setIDialogClickListener(dialogClickListener)
            }
            .show()
    }

    /**
     * The list may be null by default and is passed on unchanged, so the holder decides how a null
     * list is shown.
     */
    fun showRecordStatusDialogView(
        context: Context,
        list: List<String>? = null,
        dialogListener: RecordStatusDialogViewHolder.IDialogListener,
    ) {
        // Unlike the other two dialogs, this one builds no DialogInfoBean and passes the context
        // itself into the holder.
        SYDialog.Builder(context).setDialogView(R.layout.dialog_record_status)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, dialogLayout ->

                RecordStatusDialogViewHolder(context, dialog, list, view)
                    .setIDialogListener(dialogListener)

            }
            .show()

    }


    /**
     * 运动目标
     */
    fun showSportsTargetDialogView(
        title: String = ResourceUtils.getString(R.string.c_dialog_1),
        value: Int = 0,
        colorRes: Int = R.color.black_1B2126,
        labelStr: String = "",
        context: Context,
        dataList: MutableList<Int>,
        listener: SportsTargetDialogViewHolder.IDialogClickListener? = null,
        listener1: SportsTargetDialogViewHolder.IDialogClickListener? = null
    ) {
        // The title is wrapped for the holder the same way as in the calendar dialog.
        val dialogInfoBean = DialogInfoBean(title)
        // The wheel dialog gets the initial value, label, colour resource and options list. Both
        // optional listeners are forwarded together, and either may be null.
        SYDialog.Builder(context).setDialogView(R.layout.dialog_option_wheel)
            .setAnimStyle(R.style.picker_view_slide_anim)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, dialogLayout ->
                SportsTargetDialogViewHolder(
                    dialogInfoBean,
                    dialog,
                    value,
                    labelStr,
                    colorRes,
                    dataList,
                    view
                )
                    .setIDialogClickListener(listener, listener1)
            }
            .show()
    }

}
