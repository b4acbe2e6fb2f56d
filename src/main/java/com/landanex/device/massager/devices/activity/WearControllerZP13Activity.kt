/*
 * Gives the shared normal panel the activity_wear_controller_zp13 layout; all behaviour comes from
 * BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * ZP13 控制页
 */
class WearControllerZP13Activity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_zp13
}
