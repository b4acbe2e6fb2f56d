/*
 * Callback with no arguments that closes the dialog held by AppDialog's shared INSTANCE.
 */
package com.landanex.device.massager.devices.activity

import com.king.app.dialog.AppDialog

/**
 * 功能: 假检测的弹框结束的逻辑
 */
object FakeCheckDismissOne : () -> Unit {
    override fun invoke() {
        AppDialog.INSTANCE.dismissDialog()
    }
}
