package com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum

import com.king.bluetooth.fastble.callback.BleMtuChangedCallback
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

/**
 * The MTU request is the last step of a connect: whatever the device grants (or the default when
 * it refuses), the module is then connected and, the first time, success is reported.
 */
class SetBleMtuCallBack(
    private val back: IConnStateCallBack?,
    private val device: BleDevice,
    private val module: BaseBleProtocolModule
) : BleMtuChangedCallback() {

    override fun onMtuChanged(mtu: Int) {
        ProtocolModuleLog.d("onMtuChanged-->$mtu")
        module.changeMtuSuccess(mtu)
        connected()
    }

    override fun onSetMTUFailure(exception: BleException) {
        ProtocolModuleLog.e("onSetMTUFailure-->code:${exception.code}, des:${exception.description}")
        connected()
    }

    private fun connected() {
        val wasConnected = module.moduleConnState == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
        module.moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
        if (!wasConnected) {
            module.handleConnectSuccess()
            back?.onConnSuccess(device.rssi, module.deviceId, module.moduleId)
        }
    }
}
