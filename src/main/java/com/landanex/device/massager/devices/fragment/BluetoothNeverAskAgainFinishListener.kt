/*
 * Dialog click handler that closes the given activity whenever the tip dialog's button is pressed,
 * ignoring the clicked content and the dialog itself.
 */
package com.landanex.device.massager.devices.fragment

import androidx.fragment.app.FragmentActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

class BluetoothNeverAskAgainFinishListener(private val activity: FragmentActivity) :
    DefaultDialogTipViewHoder.IDialogClickListener {
    override fun onClick(content: String, dialog: IDialog) {
        activity.finish()
    }

}
