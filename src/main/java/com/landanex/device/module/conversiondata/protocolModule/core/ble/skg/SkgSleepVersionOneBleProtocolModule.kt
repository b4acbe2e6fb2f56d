/*
 * Handles the older deep-sleep BLE protocol, using the version-one sleep send and receive
 * transforms and running an OTA service and a download service alongside the base command path.
 * Incoming notify data is parsed by the transform and also split into frames. Each SEND_PACKAGE
 * frame is acknowledged back to the device, and every frame is offered to both services before the
 * parsed result is delivered. Commands reach both services, and write results reach the download
 * service, even when the base handling throws. Both services write directly to the device and
 * report through mCommandCallBack once init has attached their callbacks.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.skg

import com.king.bluetooth.fastble.exception.BleException
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.IOTAUpgradeCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.OtaService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.download.DownloadService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.sleep.BaseSkgSleepVersionOneBleReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.BaseSkgSleepVersionOneBleSendTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

/**
 * 深睡老款协议数据处理类
 */
class SkgSleepVersionOneBleProtocolModule : BaseBleProtocolModule() {

    /**
     * OTA 升级服务
     */
    private val otaService: OtaService = OtaService()

    private val downloadService: DownloadService = DownloadService()

    /**
     * Used only in readData, to split the raw notify bytes into frame messages.
     */
    private val skgVersionTwoBleProtocolUtils: SkgVersionTwoBleProtocolUtils =
        SkgVersionTwoBleProtocolUtils()

    /**
     * Besides the MTU, the OTA service is told whether its maximum frame size should follow the
     * MTU. That flag is read from the base getter at this moment.
     */
    override fun changeMtuSuccess(mtu: Int) {
        super.changeMtuSuccess(mtu)
        otaService.setFileTransferMtu(mtu)
        otaService.setIsOtaMaxFrameSizeAdapterMtu(getIsOtaMaxFrameSizeAdapterMtu())
        downloadService.setFileTransferMtu(mtu)
    }

    /**
     * 创建数据接收 解析对象
     */
    override fun createReceiveDataTransform(): BaseSkgSleepVersionOneBleReceiveDataTransform? {
        return BaseSkgSleepVersionOneBleReceiveDataTransform()
    }

    override fun createSendDataTransform(): BaseSkgSleepVersionOneBleSendTransform? {
        return BaseSkgSleepVersionOneBleSendTransform()
    }

    override fun init(deviceId: String, moduleId: String, bean: FactoryProtocolBean?) {
        super.init(deviceId, moduleId, bean)
        //绑定接收接口
        otaService.otaUpgradeInterface = (object : IOTAUpgradeCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("otaService-->cmdCode:$cmdCode, data:$data")
                mCommandCallBack?.onResponse(
                    this@SkgSleepVersionOneBleProtocolModule.deviceId,
                    this@SkgSleepVersionOneBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(
                data: ByteArray?,
                cmdCode: String,
                expireTime: Long
            ) {
                writeDataToBleDevice(
                    "${this@SkgSleepVersionOneBleProtocolModule.moduleId}_${cmdCode}_null",
                    data,
                    cmdCode,
                    expireTime
                )
            }
        })

        // Download callbacks mirror the OTA ones: responses go to mCommandCallBack, and frames are
        // written directly under an id like moduleId_cmdCode_null.
        downloadService.setDownloadCallBack(object : DownloadService.IDownloadCallBack {
            override fun onWriteCallBack(cmdCode: String, data: String) {
                ProtocolModuleLog.d("downloadService-->cmdCode:$cmdCode, data:$data")
                mCommandCallBack?.onResponse(
                    this@SkgSleepVersionOneBleProtocolModule.deviceId,
                    this@SkgSleepVersionOneBleProtocolModule.moduleId,
                    cmdCode,
                    data
                )
            }

            override fun writeToBleDevice(
                data: ByteArray?,
                cmdCode: String,
                expireTime: Long
            ) {
                writeDataToBleDevice(
                    "${this@SkgSleepVersionOneBleProtocolModule.moduleId}_${cmdCode}_null",
                    data,
                    cmdCode,
                    expireTime
                )
            }

        })
    }

    /**
     * 读取模块数据
     */
    override fun readData(data: ByteArray, notifyUUID: String) {

        // Copies the property into a local once, so the null-safe read below works on one stable
        // value.
        val dataSendTransform = dataSendTransform
        //调用解析
        val parse = dataSendTransform?.read(data)
        // The same bytes are read twice: once by the transform for the caller's result, and once
        // here into frames for acks and the services. A null frame list skips both acks and
        // service dispatch, but the parsed result is still delivered afterwards.
        val responseMessages = skgVersionTwoBleProtocolUtils.buildFrameData(data)
        responseMessages?.forEachIndexed { pos, message ->
            if (message.frameType == FrameType.SEND_PACKAGE) {
                // 软件层 针对 接收到的数据包 都需要 返回一个特定帧给蓝牙模块（所以 帧类型为 应答）
                message.frameType = FrameType.RECEIVE_PACKAGE
                // The frame type is changed in place before building, so the services below
                // receive these frames already marked RECEIVE_PACKAGE.
                val bytes = message.build(true)
                // Acks are queued with the frame's index as the extra message part, the false flag
                // and zero expire time. For example, the third frame in a notify gets index 2.
                writeDataToQueue(bytes, "模块应答", pos, false, 0L)
                DataConversionLog.d("应答--->" + HexUtils.encodeHexStr(bytes))
            }
            // Every frame, acknowledged or not, is passed to both services in frame order.
            otaService.receiveDataFromDevice(deviceId, message)
            downloadService.receiveDataFromDevice(deviceId, message)
        }

        //处理返回
        handleReadDataCallBack(parse)
    }


    override fun sendCommandAndData(
        cmdCode: String,
        data: String,
        delayed: Long,
        expireTime: Long?
    ) {
        // A base send failure is printed and swallowed. The finally block still gives the command
        // to the OTA and download services.
        try {
            super.sendCommandAndData(cmdCode, data, delayed, expireTime)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            otaService.sendCommandAndData(cmdCode, data, delayed)
            downloadService.sendCommandAndData(cmdCode, data, delayed)
        }
    }

    override fun writeFailCallBack(
        messageId: String,
        data: ByteArray?,
        cmdCode: String,
        exception: BleException,
        back: ICommandCallBack?
    ) {
        // The download service is told of every write failure that reaches this method, whether or
        // not the base handler throws.
        try {
            super.writeFailCallBack(messageId, data, cmdCode, exception, back)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            downloadService.writeFailCallBack(messageId, data, cmdCode)
        }
    }

    override fun writeSuccessCallBack(
        messageId: String,
        data: ByteArray?,
        cmdCode: String,
        back: ICommandCallBack?
    ) {
        // Mirrors writeFailCallBack: the success reaches downloadService even if the base callback
        // throws.
        try {
            super.writeSuccessCallBack(messageId, data, cmdCode, back)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            downloadService.writeSuccessCallBack(messageId, data, cmdCode)
        }
    }
}
