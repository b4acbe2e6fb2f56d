/*
 * Builds and shows the serial-number anti-counterfeit dialogs (SN entry, authentic result, fake
 * result, check failure and where to find the SN), plus a toast helper and the hex encoding
 * applied to an entered SN. Each dialog method fills an AppDialogConfig from its layout and wires
 * the buttons to a caller lambda that receives an integer click type. It then hands the dialog to
 * AppDialog.INSTANCE, but only while the Activity is not destroyed. Click-type numbers are
 * assigned per dialog, so callers must read each method's mapping rather than assume a shared one.
 */
package com.landanex.device.massager.util

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.king.app.dialog.AppDialog
import com.king.app.dialog.AppDialogConfig
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.widget.edit.WillDivisionEditText
import com.landanex.device.R

object SnUtils  {

    /** The fake-device dialog's answer: isDismiss for its confirm (contact customer service). */
    interface ShowIsFakeListener {
        fun itemClick(isDismiss: Boolean)
    }

    fun showIsFake(context: Activity, listener: ShowIsFakeListener) {
        // Maps the lambda form onto the listener: click type 1 (confirm) becomes true and type 2
        // (cancel) becomes false.
        showIsFake(context) { clickType -> listener.itemClick(clickType == 1) }
    }

    fun showToast(str: String) {
        ToastUtils.showShort(str)
    }

    /**
     * Concatenates each character's code as lowercase hex with no padding or separator, e.g.
     * "AB12" gives "41423132"; a code below 0x10 yields a single hex digit.
     */
    fun stringTransformAscii(value: String): String {
        val stringBuffer = StringBuffer()
        for (ch in value.toCharArray()) {
            stringBuffer.append(Integer.toHexString(ch.code))
        }
        return stringBuffer.toString()
    }

    fun showIsAuthentic(context: Activity, clickOk:()->Unit) {
        val dialog = AppDialogConfig(context, R.layout.dialog_is_authentic)
        // Only confirm is offered because the cancel button is hidden, so clickOk is the single
        // outcome.
        dialog.setOnClickConfirm {
            clickOk()
        }.setHideCancel(true)
        // The dialog is shown only while the Activity is alive; for a destroyed Activity nothing
        // is shown and no callback can fire.
        if (context.isDestroyed) {
            "showInputSnDialog: Activity${context.localClassName} 已销毁"
        } else {
            AppDialog.INSTANCE.showDialog(context, dialog,false)
        }
    }

    /**
     * clickType is 1 from the confirm button and 2 from the cancel button.
     */
    fun showIsFake(context: Activity, clickOk:(clickType:Int)->Unit) {
        val dialog = AppDialogConfig(context, R.layout.dialog_is_fake)
        dialog.setTitle(context.getString(R.string.d_anti_fake_3))
            .setContent(context.getString(R.string.d_anti_fake_2))
            .setOnClickConfirm {
                clickOk(1)
            }
            .setOnClickCancel {
                clickOk(2)
            }
        if (context.isDestroyed) {
            "showInputSnDialog: Activity${context.localClassName} 已销毁"
        } else {
            AppDialog.INSTANCE.showDialog(context, dialog,false)
        }
    }

    fun showCheckFail(context: Activity, clickOk:(clickType:Int)->Unit) {
        val dialog = AppDialogConfig(context, R.layout.dialog_sn_check_fail)
        dialog.setTitle(context.getString(R.string.d_anti_fake_4))

        // The contact-customer-service text reports 3, alongside confirm 1 and cancel 2.
        dialog.getView<TextView>(R.id.tvContactCustomer)
            .setOnClickListener{
                clickOk(3)
            }
        dialog.setOnClickConfirm {
            clickOk(1)
        }
            .setOnClickCancel {
                clickOk(2)
            }
        if (context.isDestroyed) {
            "showInputSnDialog: Activity${context.localClassName} 已销毁"
        } else {
            AppDialog.INSTANCE.showDialog(context, dialog,false)
        }
    }

    /**
     * clickType 0 carries the hex-encoded SN. Types 1 (help text) and 2 (cancel button) carry an
     * empty string.
     */
    fun showInputSnDialog(context: Activity, snResult: (clickType: Int, sn: String) -> Unit) {
        val dialog = AppDialogConfig(context, R.layout.dialog_sn_check)
        dialog.setTitle(context.getString(R.string.d_anti_fake_10))
        // The edit text is looked up through the dialog's inflated view rather than getView(id),
        // and it must exist in dialog_sn_check because the declared type is non-null.
        val mEditText: WillDivisionEditText = dialog.getView(context).findViewById(R.id.etDialogContent)
        val mTvCheckQaTip: TextView? = dialog.getView(R.id.tvSnHelp)
        val mTvSnInputTip: TextView? = dialog.getView(R.id.tvSnInputTip)
        mTvCheckQaTip?.setOnClickListener{
            snResult(1,"")
        }
        // Input is displayed as six space-separated groups of four, e.g. typing ABCDEFGHIJKL shows
        // "ABCD EFGH IJKL".
        mEditText.pattern = intArrayOf(4, 4, 4, 4, 4, 4)
        mEditText.separator = " "
        mEditText.hint = context.getString(R.string.d_anti_fake_10)
        dialog.setOnClickConfirm {
            // Length is measured without the spaces. Twelve or more characters pass, and the SN is
            // sent hex-encoded with type 0. Fewer characters show the input tip and send nothing,
            // so the caller hears nothing until a valid entry or a cancel.
            if (mEditText.nonSeparatorText.length >= 12) {
                mTvSnInputTip?.visibility = View.GONE
                snResult(0, stringTransformAscii(mEditText.nonSeparatorText))
            } else {
                mTvSnInputTip?.visibility = View.VISIBLE
            }
        }
            .setOnClickCancel {
                snResult(2, "")
            }
        if (context.isDestroyed) {
            "showInputSnDialog: Activity${context.localClassName} 已销毁"
        } else {
            AppDialog.INSTANCE.showDialog(context, dialog,false)
        }
    }

    /**
     * Here the contact text reports 1 and the confirm button reports 2, unlike showCheckFail, where
     * contact reports 3. Callers must branch per dialog.
     */
    fun showWhereIsSn(context: Activity, url: String, onClick: (clickType: Int) -> Unit) {
        val dialog = AppDialogConfig(context, R.layout.dialog_where_is_sn)
        val ivDeviceSnTip = dialog.getView<ImageView>(R.id.ivDeviceSnTip)
        // The image at url is loaded into the tip view before the dialog is shown.
        ImageLoadUtils.loadImage(context, ivDeviceSnTip, url)
        dialog.getView<TextView>(R.id.tvContactCustomer).setOnClickListener {
            onClick(1)
        }
        dialog.setOnClickConfirm {
            onClick(2)
        }.setHideCancel(true)
        if (context.isDestroyed) {
            "showInputSnDialog: Activity${context.localClassName} 已销毁"
        } else {
            AppDialog.INSTANCE.showDialog(context, dialog,false)
        }
    }
}
