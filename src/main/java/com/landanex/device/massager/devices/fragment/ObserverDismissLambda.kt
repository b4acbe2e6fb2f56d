/*
 * Dialog-close callback that opens the contact-service page when given 1, then for any value
 * finishes the activity and dismisses the shared AppDialog.
 */
package com.landanex.device.massager.devices.fragment

import androidx.fragment.app.FragmentActivity
import com.king.app.dialog.AppDialog

internal class ObserverDismissLambda(
    private val fragment: AutomaticSearchFragment,
    private val activity: FragmentActivity
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        if (p1 == 1) {
            fragment.goToContactServicePage()
        }
        activity.finish()
        AppDialog.INSTANCE.dismissDialog()
    }

}
