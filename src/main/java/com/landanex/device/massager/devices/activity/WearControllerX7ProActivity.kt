/*
 * Supplies the activity_wear_controller_x7_pro layout to the shared normal panel, which does
 * everything else with WearControllerNewNormalViewModel.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * X7 Pro 筋膜枪 控制页
 */
class WearControllerX7ProActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_x7_pro
}
