/*
 * Plugs activity_wear_controller_p7 into the shared normal panel; every behaviour is inherited
 * from BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * P7 / P7 Pro 控制页
 */
class WearControllerP7Activity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_p7
}
