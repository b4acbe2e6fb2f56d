/*
 * When device-info gathering completes, builds a device-info tracking event and queues it with
 * updateDelay on the controller's burial-point manager. The event carries the action id, source
 * "app", MAC, serial, and firmware, hardware and protocol versions.
 */
package com.landanex.device.massager.devices.activity

import com.landanex.device.gather.bean.GatherDeviceInfoBean
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.inter.IDeviceInfoGatherCompleteCallback
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl

class ConnectDeviceInfoCallback(private var controller:IBaseDeviceControl): IDeviceInfoGatherCompleteCallback {

    override fun onFinish(mGatherDeviceInfoBean: GatherDeviceInfoBean) {
        val params = HashMap<String, Any>()
        params["actionId"] = DeviceBurialPointActionId.ACTION_DEVICE_INFO.key
        params["changeType"] = "app"
        params["mac"] = mGatherDeviceInfoBean.deviceMac
        // A missing serial or version becomes an empty string, so every key is always present.
        params["sn"] = (mGatherDeviceInfoBean.deviceSn ?: "")
        params["fwv"] = (mGatherDeviceInfoBean.firmwareVersion ?: "")
        params["hwv"] = (mGatherDeviceInfoBean.hardwareVersion ?: "")
        params["protocolV"] = (mGatherDeviceInfoBean.protocolVersion ?: "")
        // Nothing is recorded when the controller has no burial-point manager.
        controller.getDeviceBurialPointCollectManage()?.updateDelay(params)
    }
}
