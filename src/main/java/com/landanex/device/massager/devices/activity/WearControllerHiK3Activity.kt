/*
 * Plugs the activity_wear_controller_hik3 layout into the shared normal panel; all behaviour is
 * inherited from BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * Hi-K3 控制页
 */
class WearControllerHiK3Activity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_hik3
}
