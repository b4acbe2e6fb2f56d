/*
 * Runs the shared normal panel with the activity_wear_controller_cv_g1_third layout and its own
 * WearControllerCervicalVertebraG1ThirdViewModel in place of the common new-normal view model.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerCervicalVertebraG1ThirdViewModel

/**
 * K1 三代颈椎按摩仪 控制页
 */
class WearControllerCervicalVertebraG1ThirdActivity : BaseNormalControllerActivity<WearControllerCervicalVertebraG1ThirdViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_cv_g1_third
}
