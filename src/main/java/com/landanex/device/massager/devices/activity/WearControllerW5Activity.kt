/*
 * Runs the shared normal panel with the activity_wear_controller_w5 layout and the
 * WearControllerW5Model view model.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerW5Model

/**
 * W5 眼部按摩仪 控制页
 */
class WearControllerW5Activity : BaseNormalControllerActivity<WearControllerW5Model>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_w5
}
