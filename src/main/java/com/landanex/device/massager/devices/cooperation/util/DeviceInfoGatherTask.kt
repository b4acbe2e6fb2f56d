/*
 * Runs as a Runnable that starts a device-info query for the bean's MAC through the neck BLE
 * service, then, in the completion callback, packs the gathered identifiers into a map and hands
 * it to the bean's burial-point manager.
 */
package com.landanex.device.massager.devices.cooperation.util

import com.king.bluetooth.protocol.neck.BleNeckService
import com.landanex.device.gather.bean.GatherDeviceInfoBean
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.inter.IDeviceInfoGatherCompleteCallback
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.gather.DeviceInfoCollectManage

/**
 * 初始化设备信息获取任务，获取完成后上报设备信息埋点
 */
class DeviceInfoGatherTask(private val bean: UserDeviceBean): Runnable {

    /**
     * Reporting happens only inside onFinish, so nothing is sent if the callback never fires.
     */
    override fun run() {
        DeviceInfoCollectManage.get().init()
            .getDeviceInfoAsync(
                bean.deviceMac,
                BleNeckService.get(),
                "0.9&1.0",
                object : IDeviceInfoGatherCompleteCallback {
                    override fun onFinish(mGatherDeviceInfoBean: GatherDeviceInfoBean) {
                        // Each gathered field is copied under a fixed key, alongside the action id
                        // and the constant change type.
                        val map = HashMap<String, Any>()
                        map["actionId"] =
                            DeviceBurialPointActionId.ACTION_DEVICE_INFO.key
                        map["changeType"] = "app"
                        map["mac"] = mGatherDeviceInfoBean.mac
                        map["sn"] = mGatherDeviceInfoBean.sn
                        map["fwv"] = mGatherDeviceInfoBean.fwv
                        map["hwv"] = mGatherDeviceInfoBean.hwv
                        map["protocolV"] =
                            mGatherDeviceInfoBean.protocolV
                        // The safe call means that if the bean has no burial-point manager, the
                        // gathered info is dropped without error.
                        bean.mDeviceBurialPointCollectManage?.updateDelay(map)
                    }
                })
    }
}
