/*
 * Second-generation G3 waist device control. After the normal disconnect handling, it destroys the
 * BLE connection held under the current device key of the first protocol module, if there is one.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck

import com.king.bluetooth.fastble.BleManager

/*
 *   内容 G3的二代 腰部设备
 */
class G3TwoGeneraWaistPainDeviceControl : BaseWaistPainDeviceControl() {


    override fun onDisconnected(deviceId: String, moduleId: String, isUnexpected: Boolean) {
        super.onDisconnected(deviceId, moduleId, isUnexpected)
        protocolModuleManager?.getModuleList()?.get(0)?.currentDeviceKey?.let { BleManager.getInstance().destroyByKey(it) }
    }



}
