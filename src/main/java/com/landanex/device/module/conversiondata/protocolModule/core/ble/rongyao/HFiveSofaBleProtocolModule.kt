/*
 * Binds a BLE sofa device to its protocol handling. It connects using the fixed service, notify
 * and write UUIDs from SofaConstant, and uses the HFiveOne sofa send and receive transforms. It
 * also runs a technique-upgrade service and an OTA service alongside the base command path. Every
 * command passed to sendCommandAndData is also handed to both services, which write their own
 * frames back through this module and report results to mCommandCallBack. MTU changes reach both
 * services, and the services have no callbacks until init wires them.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.rongyao

import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.IOTAUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.OtaService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade.ITechniqueUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade.TechniqueService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.rongyao.BleHFiveOneSofaReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.rongyao.BleHFiveOneSofaSendDataTransform
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

class HFiveSofaBleProtocolModule : BaseBleProtocolModule() {

    /**
     * Technique-upgrade service. Its frames go through the module's write queue, while otaService
     * writes directly to the device.
     */
    private val techniqueService: TechniqueService = TechniqueService()

    /**
     * OTA 升级服务
     */
    private val otaService: OtaService = OtaService()

    /**
     * Passes the negotiated MTU to the base module first and then to both services, so every layer
     * uses the same value for transfers.
     */
    override fun changeMtuSuccess(mtu: Int) {
        super.changeMtuSuccess(mtu)
        techniqueService.setFileTransferMtu(mtu)
        otaService.setFileTransferMtu(mtu)
    }

    override fun createReceiveDataTransform(): BleHFiveOneSofaReceiveDataTransform {
        return BleHFiveOneSofaReceiveDataTransform()
    }

    override fun createSendDataTransform(): BleHFiveOneSofaSendDataTransform? {
        return BleHFiveOneSofaSendDataTransform()
    }

    /**
     * Registers the state callback before connecting, so connection events from connectBle reach
     * the caller's callback.
     */
    override fun connDevice(deviceMac: String, back: IConnStateCallBack?) {
        ProtocolModuleLog.d("connDevice-->deviceMac=$deviceMac")
        setCurrentConnStateCallBack(back)
        connectBle(
            deviceMac,
            SofaConstant.BlueToothCharacter.UUID_SERVICE,
            SofaConstant.BlueToothCharacter.UUID_NOTIFY,
            SofaConstant.BlueToothCharacter.UUID_WRITE,
            back
        )
    }

    override fun init(deviceId: String, moduleId: String, bean: FactoryProtocolBean?) {
        super.init(deviceId, moduleId, bean)
        // Callbacks are attached after super.init. They read deviceId and moduleId through the
        // outer-class qualifier at the moment they fire, not when they are created.
        techniqueService.setTechniqueUpgradeInterface(object : ITechniqueUpgradeCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("techniqueUpgrade-->cmdCode:$cmdCode, data:$data")
                // Removes the handler message keyed by this command code (with a null extra part)
                // before forwarding the response; the OTA callback below does not do this.
                val messageId = buildHandlerMessageId(cmdCode, null)
                removeHandlerMessage(messageId)
                mCommandCallBack?.onResponse(
                    this@HFiveSofaBleProtocolModule.deviceId,
                    this@HFiveSofaBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(
                data: ByteArray?,
                cmdCode: String,
                expireTime: Long
            ) {
                // Technique frames are queued with the true flag and the expire time chosen by the
                // service.
                writeDataToQueue(data, cmdCode, null, true, expireTime)
            }
        })

        otaService.otaUpgradeInterface = (object : IOTAUpgradeCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("otaService-->cmdCode:$cmdCode, data:$data")
                mCommandCallBack?.onResponse(
                    this@HFiveSofaBleProtocolModule.deviceId,
                    this@HFiveSofaBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(
                data: ByteArray?,
                cmdCode: String,
                expireTime: Long
            ) {
                // OTA frames bypass the queue and are written directly under a message id of the
                // form moduleId_cmdCode_null. For example, module "m1" and command "ota" give
                // "m1_ota_null".
                writeDataToBleDevice("${this@HFiveSofaBleProtocolModule.moduleId}_${cmdCode}_null",data,cmdCode,expireTime)
            }
        })
    }

    /**
     * 读取模块数据
     */
    override fun readData(data: ByteArray, notifyUUID: String) {
        //调用解析
        val parse = dataSendTransform?.read(data)
        //处理返回
        handleReadDataCallBack(parse)
    }

    /**
     * Uses the same characteristic UUIDs as connDevice, but goes through the base
     * scan-then-connect path instead of a direct connect.
     */
    override fun scanAndConnectDeviceEx(
        deviceMac: String,
        back: IConnStateCallBack?
    ) {
        ProtocolModuleLog.d("scanAndConnectDeviceEx-->deviceMac=$deviceMac")
        setCurrentConnStateCallBack(back)
        scanAndConnectBleEx(
            deviceMac,
            SofaConstant.BlueToothCharacter.UUID_SERVICE,
            SofaConstant.BlueToothCharacter.UUID_NOTIFY,
            SofaConstant.BlueToothCharacter.UUID_WRITE,
            back
        )
    }

    override fun sendCommandAndData(
        cmdCode: String,
        data: String,
        delayed: Long,
        expireTime: Long?
    ) {
        // Any Exception from the base send is printed and swallowed. The finally block still hands
        // the command to both services, so a failing base send never keeps an upgrade command from
        // reaching them.
        try {
            super.sendCommandAndData(cmdCode, data, delayed, expireTime)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            techniqueService.sendCommandAndData(cmdCode, data, delayed)
            otaService.sendCommandAndData(cmdCode, data, delayed)
        }
    }
}
