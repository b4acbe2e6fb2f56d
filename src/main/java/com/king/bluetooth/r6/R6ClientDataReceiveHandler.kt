/*
 * Receives the Bluetooth SDK's callbacks through IDataReceiveHandler, and only three of them do
 * anything. Connection-state callbacks are logged. A connect-status change becomes a connect-state
 * event that carries the band's name, address and SDK type when the SDK holds a band. Data of type
 * 4 or 5 is passed with its request command to the protobuf parser, and every other callback is
 * empty.
 */
package com.king.bluetooth.r6

import com.king.bluetooth.r6.parse.ProtoBufDataParsePersenter
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.landanex.common.base.appContext
import com.landanex.common.utils.CommonLogUtil
import com.zeroner.blemidautumn.bean.WristBand
import com.zeroner.blemidautumn.bluetooth.IDataReceiveHandler
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK

/**
 * The constructor is internal, so instances can only be created inside this module.
 */
class R6ClientDataReceiveHandler internal constructor() : IDataReceiveHandler {
    override fun onBluetoothInit() {
    }

    override fun onBluetoothError() {
    }

    override fun onDiscoverService(uuid: String?) {
    }

    override fun onDiscoverCharacter(uuid: String?) {
    }

    override fun onCharacteristicChange(s: String?) {
    }

    override fun onConnectionStateChanged(state: Int, newState: Int) {
        CommonLogUtil.i("R6 watch wear onConnectionStateChanged:state=$state newState=$newState")
    }

    override fun onPreConnect() {
    }

    override fun connectStatue(b: Boolean) {
        CommonLogUtil.i("R6 watch wear connectStatue:$b")
        val band = SuperBleSDK.createInstance(appContext).wristBand
        // Without a band there is no name or address to report, so a disconnected event is posted
        // whatever b says.
        if (band == null) {
            R6DeviceEventUtil.postConnectStateEvent(false)
        } else {
            val name: String = band.name
            val mac: String = band.address
            val sdkType: Int = band.sdkType
            R6DeviceEventUtil.postConnectStateEvent(b, name, mac, sdkType)
        }
    }

    override fun onCommonSend(bytes: ByteArray?) {
    }

    override fun onCmdReceive(bytes: ByteArray?) {
    }

    override fun noCallback() {}
    override fun onDataArrived(type: Int, requestCmd: Int, data: String?) {
        // Data of any other type is dropped here without being parsed.
        if (type == 4 || type == 5) {
            ProtoBufDataParsePersenter.parseProtocolData(requestCmd, data)
        }
    }

    override fun onScanResult(wristBand: WristBand?) {}
    override fun onSdkAutoReconnectTimesOut() {}
}
