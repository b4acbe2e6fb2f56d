/*
 * Shows and hides one app-wide BLE loading dialog, tracked through a top-level WeakReference.
 * Every show first dismisses whatever dialog is tracked. Dismiss clears the reference whether or
 * not the dialog was still showing.
 */
package com.landanex.device.massager.ext

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import java.lang.ref.WeakReference

/**
 * 蓝牙连接中的加载框：同一时刻只有一个，连接成功/失败的回调里关闭
 */
private var bleLoadingDialog: WeakReference<Dialog>? = null

fun showBleLoadingDialog(owner: Any?) {
    // Only an Activity, or a Fragment attached to one, can host the dialog. Any other owner, or a
    // detached fragment, returns without showing anything.
    val activity = when (owner) {
        is Activity -> owner
        is Fragment -> owner.activity
        else -> null
    } ?: return
    if (activity.isFinishing || activity.isDestroyed) return
    // Closing the old dialog first keeps at most one on screen. The weak reference lets a
    // destroyed page's dialog be collected.
    dismissBleLoadingDialog()
    val dialog = Dialog(activity)
    dialog.setContentView(LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(48, 48, 48, 48)
        addView(ProgressBar(activity))
        addView(TextView(activity).apply { text = ResourceUtils.getString(R.string.d_bind_loading) })
    })
    // Only outside touches are disabled, so the back key can still cancel the dialog.
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
    bleLoadingDialog = WeakReference(dialog)
}

fun Activity.showBleLoadingDialog() = showBleLoadingDialog(this)

fun Fragment.showBleLoadingDialog() = showBleLoadingDialog(this)

fun dismissBleLoadingDialog() {
    bleLoadingDialog?.get()?.let {
        if (it.isShowing) {
            try {
                it.dismiss()
            } catch (e: IllegalArgumentException) {
                // 所在页面已销毁
            }
        }
    }
    // The reference is cleared even when the dialog was already gone, so a repeated dismiss does
    // nothing.
    bleLoadingDialog = null
}
