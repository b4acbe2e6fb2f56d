/*
 * Adapts the base BLE protocol module to a framed device protocol, and feeds MTU changes, outgoing
 * commands and incoming frames to a technique-upgrade service and an OTA service as well as to the
 * base handling. init attaches both services' callbacks. Their writes go out through the base
 * module's queue or its direct write, and their results go to the shared command callback.
 * readData splits raw notifications into frames, acknowledges frames of send type, and hands every
 * frame to both services before passing the transformed value to the base read callback. Both
 * services' callbacks are attached only in init.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.skg

import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.IOTAUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.OtaService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade.ITechniqueUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade.TechniqueService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.BaseSkgVersionTwoBleReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.BaseSkgVersionTwoBleSendTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

open class SkgVersionTwoBleProtocolModule : BaseBleProtocolModule() {

    private val techniqueService = TechniqueService()
    private val otaService = OtaService()
    private val skgVersionTwoBleProtocolUtils = SkgVersionTwoBleProtocolUtils()

    /**
     * Passes the negotiated MTU to both services' file-transfer settings after the base module has
     * handled it.
     */
    override fun changeMtuSuccess(mtu: Int) {
        super.changeMtuSuccess(mtu)
        techniqueService.setFileTransferMtu(mtu)
        otaService.setFileTransferMtu(mtu)
    }

    override fun init(
        deviceId: String,
        moduleId: String,
        bean: FactoryProtocolBean?
    ) {
        super.init(deviceId, moduleId, bean)

        techniqueService.setTechniqueUpgradeInterface(object : ITechniqueUpgradeCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("techniqueUpgrade-->cmdCode:$cmdCode, data:$data")
                // Removes the handler message built from cmdCode and a null index, the same null
                // messageIndex this service's queued writes use, before reporting the result.
                removeHandlerMessage(buildHandlerMessageId(cmdCode, null))
                mCommandCallBack?.onResponse(
                    this@SkgVersionTwoBleProtocolModule.deviceId,
                    this@SkgVersionTwoBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(data: ByteArray?, cmdCode: String, timeOut: Long) {
                writeDataToQueue(
                    data,
                    cmdCode,
                    messageIndex = null,
                    needCallBack = true,
                    delayMillis = 0L,
                    timeoutMillis = timeOut
                )
            }
        })

        otaService.otaUpgradeInterface = (object : IOTAUpgradeCallBack{
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("otaService-->cmdCode:$cmdCode, data:$data")
                mCommandCallBack?.onResponse(
                    this@SkgVersionTwoBleProtocolModule.deviceId,
                    this@SkgVersionTwoBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(
                data: ByteArray?,
                cmdCode: String,
                timeOut: Long
            ) {
                // OTA writes skip the queue and go straight to the device. The message id joins
                // moduleId, cmdCode and the literal "null" with underscores, so moduleId m1 and
                // cmdCode OTA give "m1_OTA_null".
                writeDataToBleDevice(
                    "${this@SkgVersionTwoBleProtocolModule.moduleId}_${cmdCode}_null",
                    data,
                    cmdCode,
                    timeOut
                )
            }
        })
    }

    override fun readData(data: ByteArray, notifyUUID: String) {
        // The read result comes from the whole raw buffer before frame splitting, and it is
        // delivered only after every frame has reached both services.
        val value = dataSendTransform?.read(data)
        // If buildFrameData returns null, no acknowledgement is sent and no service sees a frame,
        // but value is still passed to handleReadDataCallback.
        val frameDataList = skgVersionTwoBleProtocolUtils.buildFrameData(data)
        frameDataList?.withIndex()?.forEach { (index, skgFrameData) ->
            if (skgFrameData.frameType == FrameType.SEND_PACKAGE) {
                // The frame type is changed in place before rebuilding, so the acknowledgement is
                // the same frame marked as received. Both services below then see this changed
                // type too.
                skgFrameData.frameType = FrameType.RECEIVE_PACKAGE
                val message = skgFrameData.build(true)
                //发送消息应答
                writeDataToQueue(
                    message,
                    "模块应答",
                    messageIndex = index,
                    needCallBack = false,
                    delayMillis = 0L
                )
                DataConversionLog.d("应答--->${HexUtils.encodeHexStr(message)}")
            }
            // Every frame, acknowledged or not, is offered first to the OTA service and then to
            // the technique service.
            otaService.receiveDataFromDevice(deviceId, skgFrameData)
            techniqueService.receiveDataFromDevice(deviceId, skgFrameData)
        }

        handleReadDataCallBack(value)
    }

    override fun sendCommandAndData(cmdCode: String, data: String, timeOut: Long, scheduledQuitTime: Long?) {
        // An exception from the base send is only printed. The finally block still forwards the
        // command to both services even when the base send throws. scheduledQuitTime is not passed
        // on to them.
        try {
            super.sendCommandAndData(cmdCode, data, timeOut, scheduledQuitTime)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            techniqueService.sendCommandAndData(cmdCode, data, timeOut)
            otaService.sendCommandAndData(cmdCode, data, timeOut)
        }
    }

    /**
     * Returns a new receive transform on each call, of the type paired with this protocol version.
     */
    override fun createReceiveDataTransform(): BaseSkgVersionTwoBleReceiveDataTransform? {
        return BaseSkgVersionTwoBleReceiveDataTransform()
    }

    /**
     * Returns a new send transform on each call. readData uses the base module's dataSendTransform
     * to read incoming data.
     */
    override fun createSendDataTransform(): BaseSkgVersionTwoBleSendTransform? {
        return BaseSkgVersionTwoBleSendTransform()
    }
}
