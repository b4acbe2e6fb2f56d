/*
 * Supplies the activity_wear_controller_cv_k5_second layout to the shared normal panel; gear,
 * mode, battery and countdown handling all come from BaseNormalControllerActivity.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.R
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel

/**
 * K5 二代颈椎按摩仪 控制页
 */
class WearControllerCervicalVertebraK5SecondActivity : BaseNormalControllerActivity<WearControllerNewNormalViewModel>() {
    override fun contentLayoutId(): Int = R.layout.activity_wear_controller_cv_k5_second
}
