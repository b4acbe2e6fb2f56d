/*
 * Gives the shared normal panel the activity_wear_controller_waist_k5_second layout, with
 * WearControllerNewNormalViewModel behind every control.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * K5 二代腰部按摩仪 控制页
 */
class WearControllerWaistK5SecondActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_waist_k5_second
}
