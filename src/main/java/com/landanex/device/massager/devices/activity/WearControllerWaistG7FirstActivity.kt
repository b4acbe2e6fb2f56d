/*
 * Supplies activity_wear_controller_waist_g7_first to the shared normal panel; the controls,
 * heartbeat and countdown all come from BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * G7 一代腰部按摩仪 控制页
 */
class WearControllerWaistG7FirstActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_waist_g7_first
}
