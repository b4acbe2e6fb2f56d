/*
 * Publishes the Bluetooth version details reported through the base controller, forwarding them to
 * liveDataBtVersionInfo only when the reporting MAC matches the current device.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.DeviceVersionInfoBean

class StatusViewModel : BaseControllerViewModel() {

    //版本信息
    val liveDataBtVersionInfo: MutableLiveData<DeviceVersionInfoBean> by lazy {
        MutableLiveData()
    }


    override fun onReadVersionSuccess(
        protocolVer: String,
        deviceModel: String,
        hardWareVer: String,
        softWareVer: String,
        mac: String
    ) {
        super.onReadVersionSuccess(protocolVer, deviceModel, hardWareVer, softWareVer, mac)

        userDeviceBean?.apply {
            if (deviceMac == mac) {
                // deviceType comes from the bound device record rather than from the callback, and
                // version reads for other MACs post nothing.
                liveDataBtVersionInfo.value =
                    DeviceVersionInfoBean(
                        protocolVer,
                        deviceModel,
                        hardWareVer,
                        softWareVer,
                        deviceType
                    )
            }

        }
    }

}
