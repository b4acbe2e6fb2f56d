/*
 * Runs the shared external-device page from BaseExDeviceActivity with the activity_wei_ce layout.
 */
package com.landanex.device.exdevice.bloodSugar

import com.landanex.device.R
import com.landanex.device.exdevice.BaseExDeviceActivity

/**
 * 血糖仪（SKG_BK3805）页面
 */
class WeiCeActivity : BaseExDeviceActivity() {
    override fun layoutId(): Int = R.layout.activity_wei_ce
}
