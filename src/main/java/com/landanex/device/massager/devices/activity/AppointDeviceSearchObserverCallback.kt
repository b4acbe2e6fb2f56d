/*
 * A value of 1 opens the contact-service page first, then every value finishes the activity and
 * dismisses the dialog.
 */
package com.landanex.device.massager.devices.activity

import com.king.app.dialog.AppDialog

class AppointDeviceSearchObserverCallback(private val activity: AppointDeviceSearchActivity) :
    Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 == 1) {
            activity.goToContactServicePage()
        }
        activity.finish()
        AppDialog.INSTANCE.dismissDialog()
    }
}
