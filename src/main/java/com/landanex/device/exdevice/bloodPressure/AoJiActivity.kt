/*
 * Runs the shared external-device page from BaseExDeviceActivity with the activity_ao_ji layout.
 */
package com.landanex.device.exdevice.bloodPressure

import com.landanex.device.R
import com.landanex.device.exdevice.BaseExDeviceActivity

/**
 * 血压计（SKG_AOJ-30B）页面
 */
class AoJiActivity : BaseExDeviceActivity() {
    override fun layoutId(): Int = R.layout.activity_ao_ji
}
