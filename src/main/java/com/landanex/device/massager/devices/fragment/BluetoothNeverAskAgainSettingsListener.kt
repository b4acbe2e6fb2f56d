/*
 * Dialog click handler that opens the system app-details settings screen through the fragment, so
 * the result returns there under OPEN_LOCATION_PERMISSION_REQUEST_CODE, then dismisses the
 * fragment's popup window.
 */
package com.landanex.device.massager.devices.fragment

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.landanex.common.utils.AppUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.massager.enums.ActivityRequestCode

class BluetoothNeverAskAgainSettingsListener(
    private val activity: FragmentActivity,
    private val fragment: AutomaticSearchFragment
) :
    DefaultDialogTipViewHoder.IDialogClickListener {
    override fun onClick(content: String, dialog: IDialog) {
        val localIntent = Intent()
        localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The details screen reads the app to show from a package-scheme data URI, so it is built
        // from this app's package name.
        localIntent.data = Uri.parse("package:${AppUtils.getInstance(activity).packageName}")
        fragment.startActivityForResult(
            localIntent,
            ActivityRequestCode.OPEN_LOCATION_PERMISSION_REQUEST_CODE.code
        )
        fragment.dismissPopupWindow()
    }
}
