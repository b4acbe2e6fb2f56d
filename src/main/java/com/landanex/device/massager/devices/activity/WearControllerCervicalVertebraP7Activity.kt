/*
 * Gives the shared normal panel the activity_wear_controller_cv_p7 layout; everything else runs
 * through BaseNormalControllerActivity with WearControllerNewNormalViewModel.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * P7 R 颈椎按摩仪 控制页
 */
class WearControllerCervicalVertebraP7Activity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_cv_p7
}
