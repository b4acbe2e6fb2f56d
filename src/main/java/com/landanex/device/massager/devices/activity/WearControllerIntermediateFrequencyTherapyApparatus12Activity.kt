/*
 * Runs the shared normal panel with the activity_wear_controller_ifta_12 layout and its own
 * WearControllerIntermediateFrequencyTherapyApparatus12ViewModel, leaving the controls and
 * heartbeat handling to BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerIntermediateFrequencyTherapyApparatus12ViewModel

/**
 * ZP12 中频治疗仪 控制页
 */
class WearControllerIntermediateFrequencyTherapyApparatus12Activity : BaseNormalControllerActivity<WearControllerIntermediateFrequencyTherapyApparatus12ViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_ifta_12
}
