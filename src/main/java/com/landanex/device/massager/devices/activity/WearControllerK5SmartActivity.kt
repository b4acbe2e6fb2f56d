/*
 * Supplies activity_wear_controller_k5_smart to the shared normal panel; the gear, mode and timer
 * logic all come from BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * K5-2 智能 / K5-3 颈椎按摩仪 控制页
 */
class WearControllerK5SmartActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_k5_smart
}
