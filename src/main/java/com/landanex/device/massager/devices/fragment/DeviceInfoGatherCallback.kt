/*
 * Turns a finished device-info gather into an app-side ACTION_DEVICE_INFO statistics record
 * carrying MAC, serial, firmware, hardware and protocol versions, and queues it through the
 * controller's collector with a delayed update.
 */
package com.landanex.device.massager.devices.fragment

import com.landanex.device.gather.bean.GatherDeviceInfoBean
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.inter.IDeviceInfoGatherCompleteCallback
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl

class DeviceInfoGatherCallback(private val controller: IBaseDeviceControl) :
    IDeviceInfoGatherCompleteCallback {
    override fun onFinish(mGatherDeviceInfoBean: GatherDeviceInfoBean) {
        val map = hashMapOf<String, Any>()
        map["actionId"] = DeviceBurialPointActionId.ACTION_DEVICE_INFO.key
        map["changeType"] = "app"
        map["mac"] = mGatherDeviceInfoBean.deviceMac
        // Missing serial or version values become empty strings so the map holds no null; the MAC
        // is put as it comes, and nothing is sent if the controller has no collector.
        map["sn"] = (mGatherDeviceInfoBean.deviceSn ?: "")
        map["fwv"] = (mGatherDeviceInfoBean.firmwareVersion ?: "")
        map["hwv"] = (mGatherDeviceInfoBean.hardwareVersion ?: "")
        map["protocolV"] = (mGatherDeviceInfoBean.protocolVersion ?: "")
        controller.getDeviceBurialPointCollectManage()?.updateDelay(map)
    }
}
