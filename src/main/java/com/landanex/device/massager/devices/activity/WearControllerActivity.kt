/*
 * Plugs activity_wear_controller into the shared normal panel with
 * WearControllerNewNormalViewModel; all control, heartbeat and timer behaviour comes from
 * BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * 旧版面板（K5/K6 等）及未定型机型 控制页
 */
class WearControllerActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller
}
