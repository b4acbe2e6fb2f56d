/*
 * Handles a click in the device-use reminder dialog by switching off the
 * isDeviceUseRemindAllowSync flag in DeviceUseRemindUtil.
 */
package com.landanex.main.activity

import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

private class DeviceUseRemindClickListener : DefaultDialogTipViewHoder.IDialogClickListener {
    override fun onClick(
        content: String,
        dialog: IDialog
    ) {
        // The click content and dialog arguments are unused, and the dialog is not dismissed here.
        DeviceUseRemindUtil.isDeviceUseRemindAllowSync = false
    }
}
