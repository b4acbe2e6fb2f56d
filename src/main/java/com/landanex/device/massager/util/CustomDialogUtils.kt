/*
 * Builds the device module's dialogs on SYDialog.Builder. Each method sets a layout, a width
 * share, gravity and cancel rules. In the build-child callback it binds the inflated view to a
 * view holder, or fills the view directly, and then shows the dialog. The pickers open as
 * full-width bottom sheets with a 0.4 window background and close on outside touch. The
 * precautions, upgrade, TENS tips and technique details dialogs ignore back and outside touch.
 * When a caller must update a dialog later, a viewCallback hands it the dialog and its views.
 */
package com.landanex.device.massager.util

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.landanex.business.bean.RemindEvent
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.common.widget.dialog.bean.SelectHourMinRollerBean
import com.landanex.common.widget.dialog.viewhoder.OptionWheelViewHolder
import com.landanex.common.widget.dialog.viewhoder.SelectHourMinViewHolder
import com.landanex.device.R
import com.landanex.device.massager.bean.TechniqueInfoBean
import com.landanex.device.massager.viewHolder.DeviceRemindRuleViewHolder
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder
import com.landanex.device.massager.viewHolder.PrecautionsViewHoder
import com.landanex.device.massager.viewHolder.TechniqueDetailsViewHolder
import com.landanex.device.massager.viewHolder.TensUseTipsDialogViewHolder

/** The device part's dialogs (the common ones come from BaseCustomDialogUtils). */
object CustomDialogUtils : BaseCustomDialogUtils() {

    /** The product's precautions page (H5); confirm is enabled once it is read to the end. */
    fun showPrecautionsDialogView(context: Context, tipsUrl: String?, listener: PrecautionsViewHoder.IDialogClickListener) {
        // The dialog is 85% of the screen width, and back and outside touch are both off. A null
        // tipsUrl reaches the holder as an empty string.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_precautions)
            .setScreenWidthP(0.85f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, _ ->
                PrecautionsViewHoder(dialog, view, tipsUrl ?: "").setIDialogClickListener(listener)
            }.show()
    }

    /** A wheel of gears (work time, voice level) at the bottom; listener1 answers the left button. */
    fun showMassageWorkingHoursDialogView(
        title: String,
        context: Context,
        currentIndex: Int,
        list: List<String>,
        listener1: MassageWorkingHoursViewHolder.IDialogClickListener? = null,
        listener: MassageWorkingHoursViewHolder.IDialogClickListener? = null
    ) {
        // A full-width bottom sheet. currentIndex goes to the holder as the starting wheel
        // position, and both optional listeners go to it as a pair.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_massage_working_hours)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                MassageWorkingHoursViewHolder(DialogInfoBean(title), dialog, currentIndex, list, view)
                    .setIDialogClickListener(listener1, listener)
            }.show()
    }

    /** One wheel of options at the bottom. */
    fun showOptionWheelDialogView(
        context: Context,
        title: String?,
        dialogClickListener: OptionWheelViewHolder.IDialogClickListener?,
        defaultIndex: Int = 0,
        optionDatas: List<String>
    ) {
        // Uses the common module's dialog_option_wheel layout, hence the qualified R. With the
        // default defaultIndex of 0, the wheel starts on the first option.
        SYDialog.Builder(context)
            .setDialogView(com.landanex.common.R.layout.dialog_option_wheel)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                OptionWheelViewHolder(dialog, view, title, optionDatas, defaultIndex).setIDialogClickListener(dialogClickListener)
            }.show()
    }

    /** The firmware upgrade progress; the caller keeps its views to show the progress. */
    fun showDeviceUpgradeDialogView(
        context: Context,
        title: String,
        content: String,
        tips: String,
        viewCallback: (IDialog, TextView, TextView, ProgressBar) -> Unit
    ) {
        // Back and outside touch are off, so the dialog stays open until someone dismisses it
        // through the IDialog handed to viewCallback.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_device_upgrade)
            .setScreenWidthP(0.8f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, _ ->
                view.findViewById<TextView>(R.id.tv_title).text = title
                // tvContent and tvTips get their texts before viewCallback runs. The caller
                // therefore starts from the given texts and can overwrite them as the upgrade
                // progresses.
                val tvContent = view.findViewById<TextView>(R.id.tvContent)
                val tvTips = view.findViewById<TextView>(R.id.tvTips)
                tvContent.text = content
                tvTips.text = tips
                // The progress bar's type is inferred from the callback's ProgressBar parameter.
                viewCallback(dialog, tvContent, tvTips, view.findViewById(R.id.progressBar))
            }.show()
    }

    /** The reminder frequency picker. */
    fun showDeviceRemindRuleDialogView(
        title: String,
        position: Int,
        context: Context,
        list: List<RemindEvent>,
        listener: DeviceRemindRuleViewHolder.IDialogClickListener?
    ) {
        // Reuses the working-hours layout. DeviceRemindRuleViewHolder looks up tv_title, the
        // wpTime wheel, iv_left and iv_right in it.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_massage_working_hours)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(true)
            .setCancelableOutSide(true)
            .setBuildChildListener { dialog, view, _ ->
                DeviceRemindRuleViewHolder(dialog, view, title, position, list).setIDialogClickListener(listener)
            }.show()
    }

    /** The reminder time picker (hour and minute) at the bottom. */
    fun showSelectHourMinDialogView(
        title: String,
        context: Context,
        selHour: SelectHourMinRollerBean,
        selMinute: SelectHourMinRollerBean,
        listener: SelectHourMinViewHolder.IDialogClickListener?
    ) {
        // Forwards to the base class overload, which takes the same values with the context first
        // and the title last.
        showSelectHourMinDialogView(context, selHour, selMinute, listener, title)
    }

    /** The TENS use tips before the first start: confirm or "don't remind again". */
    fun showTensUseTipsDialogView(context: Context, listener: TensUseTipsDialogViewHolder.IDialogClickListener?) {
        // The dialog is 80% of the screen width, and back and outside touch are both off.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_tens_use_tips)
            .setScreenWidthP(0.8f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, _ ->
                TensUseTipsDialogViewHolder(dialog, view).setIDialogClickListener(listener)
            }.show()
    }

    /**
     * A technique of the store, with its download to the device; the caller keeps the progress
     * views (area, content, tips, bar, button, back) to follow the upgrade.
     */
    fun showTechniqueDetailsDialogView(
        context: Context,
        data: TechniqueInfoBean,
        listener: TechniqueDetailsViewHolder.IDialogClickListener?,
        viewCallback: (IDialog, LinearLayout, TextView, TextView, ProgressBar, Button, ImageView) -> Unit
    ) {
        // Unlike the other bottom sheets here, this one ignores back and outside touch.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_technique_details)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setWindowBackgroundP(0.4f)
            .setCancelable(false)
            .setCancelableOutSide(false)
            .setBuildChildListener { dialog, view, _ ->
                val holder = TechniqueDetailsViewHolder(dialog, view, data).setIDialogClickListener(listener)
                // setIDialogClickListener returns the holder, so the views come from the same
                // bound instance. They are passed in the order the callback declares.
                viewCallback(dialog, holder.llUpgrade, holder.tvContent, holder.tvTips, holder.progressBar, holder.btnConfirm, holder.ivBack)
            }.show()
    }
}
