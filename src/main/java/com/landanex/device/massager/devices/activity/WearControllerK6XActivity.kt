/*
 * Gives the shared normal panel the activity_wear_controller_k6x layout, with
 * WearControllerNewNormalViewModel driving all the controls.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * K6X 控制页
 */
class WearControllerK6XActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_k6x
}
