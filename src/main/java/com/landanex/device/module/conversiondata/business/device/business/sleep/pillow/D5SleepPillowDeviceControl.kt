/*
 * After parent setup, a D5 pillow switches each BLE protocol module to size its OTA frames by the
 * MTU.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.pillow

import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule

class D5SleepPillowDeviceControl : BasePillowSleepDeviceControl() {

    override fun init(bean: InitProtocolMappingBean) {
        super.init(bean)
        // A null manager or list skips the loop, and modules that are not BaseBleProtocolModule
        // stay unchanged.
        protocolModuleManager?.getModuleList()?.forEach {
            if (it is BaseBleProtocolModule) {
                it.setIsOtaMaxFrameSizeAdapterMtu(true)
            }
        }
    }

}
