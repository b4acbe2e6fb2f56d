/*
 * Extends the base BLE protocol module for a device that has a second GATT service for OTA
 * upgrades next to the normal one. Writes whose command code is "OperationCode_OTA" go to the OTA
 * service and characteristic, and all other writes use the base module's UUIDs. Notifications on
 * the normal characteristic are decoded, and frames the device sent as SEND_PACKAGE are answered.
 * Notifications on the OTA characteristic are handed to OtaService. OtaService sees every command
 * sent through this module, queues its packets through writeDataToQueue and reports results
 * through mCommandCallBack, which is why init must run before any OTA traffic.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum

import com.king.bluetooth.fastble.callback.BleNotifyCallback
import com.king.bluetooth.fastble.exception.BleDisconnectException
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.utils.StringUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.bluetrum.sleep.ota.IOTAUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.bluetrum.sleep.ota.OtaService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.sleep.BaseSkgSleepVersionOneBleReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.BaseSkgSleepVersionOneBleSendTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.util.UUID

class BluetrumSleepVersionOneBleProtocolModule : BaseBleProtocolModule() {

    /**
     * These three UUIDs make up the OTA channel: getBleUUIDServiceByCmd and getBleUUIDWriteByCmd
     * pick the service and write pair only for "OperationCode_OTA", and setBluetrumNotifyConfig
     * subscribes to the notify one.
     */
    private val BLUETRUM_SERVICE_UUID = "0000fdb3-0000-1000-8000-00805f9b34fb"
    private val BLUETRUM_WRITE_UUID = "0000ff17-0000-1000-8000-00805f9b34fb"
    private val BLUETRUM_NOTIFY_UUID = "0000ff18-0000-1000-8000-00805f9b34fb"

    /**
     * Its callbacks are installed in init, so it can only route writes and results through this
     * module after init has run.
     */
    private val otaService: OtaService = OtaService()
    private val skgVersionTwoBleProtocolUtils: SkgVersionTwoBleProtocolUtils =
        SkgVersionTwoBleProtocolUtils()

    override fun init(deviceId: String, moduleId: String, bean: FactoryProtocolBean?) {
        super.init(deviceId, moduleId, bean)
        otaService.setOtaUpgradeInterface(object : IOTAUpgradeCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("otaService-->cmdCode:$cmdCode, data:$data")
                // The labelled this is needed because a bare this inside the anonymous object is
                // the callback itself, not the module.
                mCommandCallBack?.onResponse(
                    this@BluetrumSleepVersionOneBleProtocolModule.deviceId,
                    this@BluetrumSleepVersionOneBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(data: ByteArray?, cmdCode: String, delayMillis: Long) {
                // OTA packets share the module's write queue with ordinary commands, so they are
                // sent in turn with them rather than written directly.
                writeDataToQueue(data, cmdCode, null, false, delayMillis)
            }

        })
    }

    /**
     * A null or empty code falls back to the base service; for example "OperationCode_OTA" selects
     * the fdb3 service and any other code selects bleUUIDService.
     */
    private fun getBleUUIDServiceByCmd(cmdCode: String?): String {
        if (StringUtils.isEmpty(cmdCode)) return bleUUIDService
        when (cmdCode) {
            "OperationCode_OTA" -> return BLUETRUM_SERVICE_UUID
            else -> return bleUUIDService
        }
    }

    /**
     * Must match getBleUUIDServiceByCmd case for case, because the write characteristic has to
     * belong to the service chosen there.
     */
    private fun getBleUUIDWriteByCmd(cmdCode: String?): String {
        if (StringUtils.isEmpty(cmdCode)) return bleUUIDWrite
        when (cmdCode) {
            "OperationCode_OTA" -> return BLUETRUM_WRITE_UUID
            else -> return bleUUIDWrite
        }
    }

    override fun createSendDataTransform(): BaseSkgSleepVersionOneBleSendTransform? {
        return BaseSkgSleepVersionOneBleSendTransform()
    }

    override fun createReceiveDataTransform(): BaseSkgSleepVersionOneBleReceiveDataTransform? {
        return BaseSkgSleepVersionOneBleReceiveDataTransform()
    }

    override fun readData(data: ByteArray, notifyUUID: String) {
        if (notifyUUID == bleUUIDNotify) {
            val dataParse = dataSendTransform?.read(data)

            // The notification is split into frames. Each SEND_PACKAGE frame is flipped to
            // RECEIVE_PACKAGE, rebuilt and queued as a reply, with its position in the
            // notification passed as the index. Frames of other types get no reply.
            skgVersionTwoBleProtocolUtils.buildFrameData(data)?.forEachIndexed { index, basicMessage ->
                if (basicMessage.frameType == FrameType.SEND_PACKAGE) {
                    basicMessage.frameType = FrameType.RECEIVE_PACKAGE
                    val bytes = basicMessage.build(true)
                    writeDataToQueue(bytes, "模块应答", index,false,0)
                    DataConversionLog.d("应答--->" + HexUtils.encodeHexStr(bytes))
                }
            }

            // Called after the replies are queued, and called with dataParse as it is, including
            // null.
            handleReadDataCallBack(dataParse)
        } else if (notifyUUID == BLUETRUM_NOTIFY_UUID) {
            //otaservice
            val dataParse = dataSendTransform?.read(data)
            // The raw OTA notification is queued back unchanged before OtaService processes it.
            writeDataToQueue(data, "模块应答", null, true, 0)
            otaService.receiveDataFromDevice(deviceId, data)

            handleReadDataCallBack(dataParse)
        }
    }

    override fun sendCommandAndData(cmdCode: String, data: String, delayMillis: Long,timeOutMillis:Long?) {
        // If the base send throws, the exception is only printed. The finally block then hands
        // every command, OTA or not, to OtaService, so the OTA path still runs after a failed base
        // send.
        try {
            super.sendCommandAndData(cmdCode, data, delayMillis,timeOutMillis)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            /*ota单独处理*/
            otaService.sendCommandAndData(cmdCode, data, delayMillis)
        }
    }

    /**
     * Subscribes to the OTA notify characteristic once the link is set up (the MTU change is the
     * last step of a connect), so that the device's OTA answers reach OtaService.
     */
    override fun changeMtuSuccess(mtu: Int) {
        super.changeMtuSuccess(mtu)
        // Runs after the base handling, so the OTA subscription is made only once the MTU change
        // has gone through.
        setBluetrumNotifyConfig()
    }

    override fun setBleMtu(mtu: Int, back: IConnStateCallBack?) {
        // With no connected device nothing is sent and back is never called.
        mBleDevice?.let {
            mBleManager.setMtu(
                it,
                mtu,
                SetBleMtuCallBack(back, it,this)
            )
        }
    }

    /**
     * notify 配置
     */
    fun setBluetrumNotifyConfig(){

        // Without a device this does nothing. A failed subscription is only logged, and OTA
        // notifications then never reach readData.
        mBleDevice?.let {
            mBleManager.notify(
                it,
                UUID.fromString(BLUETRUM_SERVICE_UUID).toString(),
                UUID.fromString(BLUETRUM_NOTIFY_UUID)
                    .toString(),
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        ProtocolModuleLog.w("onNotifySuccess")
                    }

                    override fun onNotifyFailure(exception: BleException) {
                        ProtocolModuleLog.e("onNotifyFailure-->code:${exception.code}, des:${exception.description}")
                    }

                    override fun onCharacteristicChanged(data: ByteArray) {
                        ProtocolModuleLog.w("onCharacteristicChanged-->${HexUtil.encodeHexStr(data)}")
                        // The exception is caught here so that a bad OTA packet is logged and does
                        // not leave the notify callback.
                        try {
                            readData(data, BLUETRUM_NOTIFY_UUID)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ProtocolModuleLog.e("onCharacteristicChanged-->${HexUtil.encodeHexStr(data)}, exception-->${e.message}")
                        }
                    }

                })
        }
    }
    override fun writeDataToBleDevice(messageId: String,bytes: ByteArray?, cmdCode: String?,delayMillis: Long) {

        ProtocolModuleLog.e("writeDataToBle->moduleState:$moduleConnState, ThreadID:${Thread.currentThread().id},mBleDevice:${mBleDevice},moduleInstance:${this}}")

        // A null payload is dropped without reporting anything. With no device, the failure goes
        // to handleWriteFailure as a disconnect. Otherwise the UUID pair is chosen from cmdCode,
        // and WriteCallBack receives messageId and bytes so it can report the result of the write.
        bytes?.let {
            mBleDevice?.let {
                mBleManager.write(
                    mBleDevice,
                    UUID.fromString(getBleUUIDServiceByCmd(cmdCode)).toString(),
                    UUID.fromString(getBleUUIDWriteByCmd(cmdCode)).toString(),
                    bytes,
                    false,/*批量写入*/
                    WriteCallBack(cmdCode, this,messageId, bytes)
                )
            } ?: run {
                handleWriteFailure(
                    BleDisconnectException("This device not connect!"),
                    messageId,
                    cmdCode,
                    bytes
                )
            }
        }
    }

}
