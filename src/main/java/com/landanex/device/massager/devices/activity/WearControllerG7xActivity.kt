/*
 * Supplies activity_wear_controller_g7x to the shared normal panel, which handles the title,
 * modes, gear steps and countdown with WearControllerNewNormalViewModel.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * G7-1 / G7 Pro 颈椎按摩仪 控制页
 */
class WearControllerG7xActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_g7x
}
