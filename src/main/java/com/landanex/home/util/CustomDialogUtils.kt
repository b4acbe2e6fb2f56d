/*
 * Shows two bottom picker dialogs built with SYDialog: one for blood sugar periods and one for
 * dates. Each method sets up a full-width dialog at the bottom of the screen over a dimmed
 * background, and it closes on back or on an outside tap. Inside the build-child callback, each
 * passes the dialog and its view to a view holder, which takes the caller's click listeners.
 */
package com.landanex.home.util

import android.content.Context
import android.view.Gravity
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.common.widget.dialog.viewhoder.DateWheelViewHolder
import com.landanex.common.utils.DateUtils
import java.util.Calendar
import com.landanex.home.R
import com.landanex.home.bean.BloodSugarPeriodBean
import com.landanex.home.viewholder.BloodSugarPeriodViewHolder

object CustomDialogUtils : BaseCustomDialogUtils() {
    /**
     * 血糖时段选择
     */
    fun showBloodSugarPeriodDialogView(
        title: String = ResourceUtils.getString(R.string.c_dialog_1),
        position: Int = 0,
        context: Context,
        dataList: MutableList<BloodSugarPeriodBean>,
        listener: BloodSugarPeriodViewHolder.IDialogClickListener? = null,
        rightClickListener: BloodSugarPeriodViewHolder.IDialogClickListener? = null
    ) {
        //Dialog 标题描述
        val mDialogInfoBean = DialogInfoBean(title)
        // The view holder is created inside the build callback, which supplies the dialog and its
        // view, and it receives the shared dataList reference.
        val builder = SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_option_wheel)
            .setAnimStyle(R.style.picker_view_slide_anim)//进入动画
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                val viewHolder = BloodSugarPeriodViewHolder(
                    mDialogInfoBean,
                    dialog,
                    position,
                    dataList,
                    view
                )
                // Both listeners default to null, so the view holder may receive neither.
                viewHolder.setIDialogClickListener(listener, rightClickListener)
            }
        builder.show()

    }

    /**
     * 日期选择（年、月，isYYYYDD 时不选日）：从 minimumDate（yyyy-MM-dd）到今天，canSelectToday 为
     * false 时到昨天
     */
    fun showDateWheelDialogView(
        context: Context,
        title: String,
        minimumDate: String,
        canSelectToday: Boolean,
        dialogClickListener: DateWheelViewHolder.IDialogClickListener?,
        isYYYYDD: Boolean = false,
        isContainMonth: Boolean = true
    ) {
        // minimumDate must follow the yyyy-MM-dd pattern, for example 2000-01-01.
        val min = DateUtils.parseDate(minimumDate, "yyyy-MM-dd")
        // The upper bound is the current moment, not midnight. When canSelectToday is false, it
        // moves back one day at the same time, so a call on the 10th allows dates only up to the
        // 9th.
        val max = Calendar.getInstance().apply { if (!canSelectToday) add(Calendar.DAY_OF_MONTH, -1) }.time
        // Unlike the period dialog, this one uses the common module's layout and sets no
        // animation. The last view-holder argument is false only when isYYYYDD and isContainMonth
        // are both true. With isYYYYDD true and isContainMonth false it is true, and with the
        // defaults (false, true) it is also true.
        SYDialog.Builder(context)
            .setDialogView(com.landanex.common.R.layout.dialog_date_wheel)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                DateWheelViewHolder(dialog, view, title, min, max, !(isYYYYDD && isContainMonth))
                    .setIDialogClickListener(dialogClickListener)
            }.show()
    }
}
