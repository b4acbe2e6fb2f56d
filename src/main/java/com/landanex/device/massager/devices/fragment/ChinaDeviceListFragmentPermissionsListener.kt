/*
 * Dialog click handler that opens the system app-details settings screen for this app's package.
 * It starts that screen through the fragment with startActivityForResult, so the result returns to
 * the fragment under the given requestCode. The dialog and its content text are not used.
 */
package com.landanex.device.massager.devices.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.landanex.common.utils.AppUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

class ChinaDeviceListFragmentPermissionsListener(private val activity : FragmentActivity,private val fragment: ChinaDeviceListFragment,private val requestCode:Int) : DefaultDialogTipViewHoder.IDialogClickListener {
    override fun onClick(
        content: String,
        dialog: IDialog
    ) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data =
            Uri.parse("package:" + AppUtils.getInstance(activity).packageName)
        fragment.startActivityForResult(intent, requestCode)
    }

}
