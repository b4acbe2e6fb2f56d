/*
 * Runs a firmware upgrade over BLE as a request-and-acknowledge exchange. An app command carries
 * JSON with a file path; the file is read, split into frames and wrapped as transfer messages, and
 * a start request with the file size, a 32-bit checksum and the frame size is written to the
 * device. Device replies arrive through receiveDataFromDevice and are routed by function code. An
 * accepted request sends frame 0, each successful transfer reply advances the shared index and
 * sends the next frame, and after the last frame a completion message goes out. Each stage reports
 * progress or failure to the app as JSON through the callback.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.OTAUpgradeComplete
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.OTAUpgradeRequest
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.OTAUpgradeTransfer
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTACompleteResultType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RequestTechniqueResultType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.TransferOTAResultType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

import java.io.File
import java.nio.ByteBuffer

/**
 * Holds the state of one upgrade at a time. otaFileInfo is replaced on each new request, so a
 * request that arrives mid-transfer discards the earlier frames and index.
 */
class OtaService {
    /**
     * Upper bound for the frame payload, used only when the frame size follows the MTU.
     */
    private val MAX_OTA_FRAME_SIZE = 490
    /**
     * Read only when the MTU-adapter flag is on, and only while a start request is built, so it
     * must be set before the app command arrives.
     */
    var mtu: Int = 0
    /**
     * Receives both the BLE writes and the app notifications; while it is null, every write and
     * report is silently dropped.
     */
    var otaUpgradeInterface: IOTAUpgradeCallBack? = null
    /**
     * Shared by the request builder and all reply handlers: its frame list, checksum, count and
     * current index drive the whole transfer.
     */
    var otaFileInfo: OTAFileInfo
    /**
     * When false, frames use a fixed 100-byte payload and the MTU is ignored.
     */
    private var isOtaMaxFrameSizeAdapterMtu = false
    /**
     * The app command string, passed back with every write and callback; it is set from the
     * command in otaUpgradeRequest.
     */
    private var functionCode: String


    constructor() {
        otaFileInfo = OTAFileInfo()
        functionCode = ""
    }


    // 构建升级文件传输信息列表
    private fun buildMessageList(
        fileData: ByteArray? = null,
        fileInfo: OTAFileInfo,
    ): ArrayList<ByteArray> {
        // A null fileData returns an empty list and leaves the checksum and count untouched, which
        // otaUpgradeStart later reports as a failure.
        val messageList = arrayListOf<ByteArray>()
        //加载文件内容
        if (fileData != null) {
            //帧划分的字节数据
            val splitArrayList = ByteUtils.splitBytes(fileData, fileInfo.packageSize)
            // Each chunk becomes one complete message whose sequence number is its list index as a
            // Short, so frame i of the list is the frame the device sees as i.
            for (i in splitArrayList.indices) {
                val basicMessage = BasicMessage.build(OTAUpgradeTransfer((i).toShort(), splitArrayList[i]))
                messageList.add(basicMessage)
            }
            //计算数据校验位
            fileInfo.checkSum = ByteUtils.checksum32(fileData)
            //文件总的传输数量
            fileInfo.fileTransferDataCount = messageList.size
            //是否重复
            fileInfo.repeat = false
            //重复次数
            fileInfo.repeatCount = 0
        }
        return messageList
    }


    private fun buildOtaStartRequest(otaInfoBean: UpgradeProgressInfoBean?) {
        if (otaInfoBean != null) {
            //初始化文件升级数据校验信息块
            otaFileInfo = OTAFileInfo()
            if(getIsOtaMaxFrameSizeAdapterMtu()){
                //计算指令头占用的字节
                val headLength = 7 + 3
                // Ten bytes are reserved for the command header. With an MTU of 247, realMtu is
                // 237, below 490, and rounding down to a multiple of 4 gives 236. With an MTU of
                // 517, realMtu is 507, which is capped to 490 and rounded down to 488.
                val realMtu = mtu - headLength
                // 如果MTU-7-3大于490，按帧大小为490传输；否则，帧大小等于MTU-7-3，再向下取4的整数倍
                val packageSizeCache = if (realMtu > MAX_OTA_FRAME_SIZE) MAX_OTA_FRAME_SIZE else realMtu
                otaFileInfo.packageSize = (packageSizeCache / 4) * 4
            }else{
                // Fixed frame size when the MTU is not used.
                otaFileInfo.packageSize = 100
            }
            ProtocolModuleLog.d("otaFileInfo.packageSize:${otaFileInfo.packageSize}")
            otaFileInfo.fileName = otaInfoBean.filePath.substringAfterLast(File.separator)
            otaFileInfo.filePath = otaInfoBean.filePath
            otaFileInfo.currentTransferDataIndex = 0
            // Stored as a string and converted back with toInt for both the start request and the
            // completion message.
            otaFileInfo.fileSize = FileUtils.getLength(FileUtils.getFileByPath(otaInfoBean.filePath)).toString()
            // Reads the whole file into memory. buildMessageList also sets checkSum and
            // fileTransferDataCount as side effects, so it must run before the request below reads
            // checkSum.
            otaFileInfo.fileData = buildMessageList(FileIOUtils.readFile2BytesByStream(otaInfoBean.filePath), otaFileInfo)
            val otaUpgradeRequest = OTAUpgradeRequest(otaFileInfo.fileSize.toInt(), otaFileInfo.checkSum, otaFileInfo.packageSize.toShort())
            val basicMessage = BasicMessage.build(otaUpgradeRequest)
            // Only the request is written here; frame 0 is sent after the device accepts it.
            otaUpgradeInterface?.writeToBleDevice(basicMessage, functionCode, 0)
        }
    }

    private fun getIsOtaMaxFrameSizeAdapterMtu(): Boolean {
        return isOtaMaxFrameSizeAdapterMtu
    }


    //接收APP下发的OTA升级包
    private fun otaUpgradeRequest(data: String, functionCode: String) {
        // If parsing yields null, buildOtaStartRequest does nothing and the app receives no reply.
        val otaInfoBean = GsonUtils.fromJson(data, UpgradeProgressInfoBean::class.java)
        // Set before the request is built so that the start request and every later callback carry
        // this command.
        setFunctionCode(functionCode)
        buildOtaStartRequest(otaInfoBean)
    }

    private fun otaUpgradeStart(otaFileInfo: OTAFileInfo) {
        otaFileInfo.currentTransferDataIndex = 0
        // An empty frame list would make the index lookup below throw, so a failure is reported to
        // the app instead.
        if (otaFileInfo.fileData.isEmpty()) {
            otaUpgradeInterface?.onWriteCallBack(
                functionCode,
                GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.let {
                            ResultInfo(it.code, it.des)
                        }
                    )
                )
            )
            return
        }
        // Sends frame 0. Later frames are sent only as each transfer reply arrives.
        otaUpgradeInterface?.writeToBleDevice(otaFileInfo.fileData[otaFileInfo.currentTransferDataIndex], functionCode, 0)
    }

    private fun otaUpgradeTransfer() {
        // Relies on the transfer reply handler having already advanced the index. That handler
        // switches to the completion message when the index reaches the count, so the index stays
        // within the list.
        otaUpgradeInterface?.writeToBleDevice(otaFileInfo.fileData[otaFileInfo.currentTransferDataIndex], functionCode, 0)
    }


    //解析固件升级完成应答
    private fun parseOTAUpgradeFinishResponse(deviceId: String, byteBuffer: ByteBuffer) {
        val otaUpgradeFinish = OTAUpgradeComplete()
        otaUpgradeFinish.parseParamsData(byteBuffer)
        // On success, the progress reports the total and the index, which are equal after the last
        // frame. On failure, a different bean shape is sent, carrying the device's result
        // description.
        if (otaUpgradeFinish.result == OTACompleteResultType.SUCCESS_TYPE) {
            //OTA升级完成成功通知APP
            otaUpgradeInterface?.onWriteCallBack(
                functionCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        filePath = otaFileInfo.filePath,
                        progress = ProgressInfo(otaFileInfo.fileTransferDataCount, otaFileInfo.currentTransferDataIndex),
                        result = UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.let {
                            ResultInfo(
                                it.code, it.des
                            )
                        }
                    )
                )
            )
        } else {
            //OTA升级完成失败通知APP
            otaUpgradeInterface?.onWriteCallBack(
                functionCode, GsonUtils.toJson(
                    UpgradeTechniqueInfoBean(
                        techniqueResultInfo = TechniqueResultInfo(
                            code = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                            des = otaUpgradeFinish.result.des
                        )
                    )
                )
            )
        }
    }


    //解析固件升级请求应答
    private fun parseOTAUpgradeRequestResponse(deviceId: String, byteBuffer: ByteBuffer) {
        val otaUpgradeRequest = OTAUpgradeRequest()
        otaUpgradeRequest.parseParamsData(byteBuffer)
        // A refusal ends the upgrade. The app gets the fail code with the refusal description, and
        // nothing is retried.
        if (otaUpgradeRequest.isAllowUpgrade) {
            otaUpgradeStart(otaFileInfo)
        } else {
            //OTA升级请求失败通知APP
            otaUpgradeInterface?.onWriteCallBack(
                functionCode,
                GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.let {
                            ResultInfo(
                                it.code,
                                RequestTechniqueResultType.REFUSE_TYPE.des
                            )
                        }
                    )
                )
            )
        }
    }


    //解析固件升级传输应答
    private fun parseOTAUpgradeTransferResponse(deviceId: String, byteBuffer: ByteBuffer) {
        val otaUpgradeTransfer = OTAUpgradeTransfer()
        otaUpgradeTransfer.parseParamsData(byteBuffer)
        // Incremented on every transfer reply before the result is checked, so the reported
        // progress counts frames the device has answered.
        otaFileInfo.currentTransferDataIndex++
        if (otaUpgradeTransfer.result == TransferOTAResultType.SUCCESS_TYPE) {
            //OTA升级传输帧成功通知APP
            otaUpgradeInterface?.onWriteCallBack(
                functionCode,
                GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        filePath = otaFileInfo.filePath,
                        progress = ProgressInfo(otaFileInfo.fileTransferDataCount, otaFileInfo.currentTransferDataIndex),
                        result = UpgradeStateType.STATE_TYPE_UPGRADING.let {
                            ResultInfo(it.code, it.des)
                        }
                    )
                )
            )
            //当前传输帧序号是否等于总传输次数
            if (otaFileInfo.currentTransferDataIndex == otaFileInfo.fileTransferDataCount) {
                // With 10 frames, the tenth successful reply brings the index to 10, which equals
                // the count, so the completion message with the file size and checksum is sent
                // instead of another frame.
                val otaUpgradeFinish = OTAUpgradeComplete(otaFileInfo.fileSize.toInt(), otaFileInfo.checkSum)
                otaUpgradeInterface?.writeToBleDevice(BasicMessage.build(otaUpgradeFinish), functionCode, 0)
            } else {
                // Sends the frame at the newly advanced index.
                otaUpgradeTransfer()
            }
        } else {
            // No further frame is sent after a failed reply; the app gets the device's transfer
            // result description, and the upgrade stops here.
            otaUpgradeInterface?.onWriteCallBack(
                functionCode,
                GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.let {
                            ResultInfo(
                                it.code,
                                otaUpgradeTransfer.result.des
                            )
                        }
                    )
                )
            )
        }
    }


    //接收设备返回固件升级消息
    fun receiveDataFromDevice(deviceId: String, message: ResponseMessage) {
        // This local value shadows the field. It is the reply's function data, used only for
        // routing, while the field keeps the app command string sent back with the callbacks.
        val functionCode = message.functionData
        val cmdCode = message.cmdCode
        // Replies with other command codes, or with unmatched function codes, are ignored.
        when (cmdCode) {
            CmdCodeType.DEVICE_OTA_CODE -> {
                if (functionCode == OTAFunctionType.UPGRADE_REQUEST.code) {
                    //OTA升级请求应答
                    val byteBuffer = ByteBuffer.wrap(message.paramsData)
                    parseOTAUpgradeRequestResponse(deviceId, byteBuffer)
                } else if (functionCode == OTAFunctionType.UPGRADE_TRANSFER.code) {
                    //ota 升级传输升级应答
                    val byteBuffer = ByteBuffer.wrap(message.paramsData)
                    parseOTAUpgradeTransferResponse(deviceId, byteBuffer)
                } else if (functionCode == OTAFunctionType.UPGRADE_FINISH.code) {
                    //OTA升级完成应答
                    val byteBuffer = ByteBuffer.wrap(message.paramsData)
                    parseOTAUpgradeFinishResponse(deviceId, byteBuffer)
                }
            }
            else -> {
            }
        }
    }

    //接收APP下发的固件升级指令和数据
    fun sendCommandAndData(cmdCode: String, data: String, delayTime: Long) {
        // Only this command starts an upgrade; its string becomes the functionCode reported back
        // to the app, and other commands are ignored.
        when (cmdCode) {
            //接收APP下发的OTA升级包
            "OperationCode_OTA" -> otaUpgradeRequest(data, cmdCode)
        }
    }

    //设置固件传输MTU
    fun setFileTransferMtu(mtu: Int) {
        // Takes effect only at the next start request, when the frame size is computed.
        this.mtu = mtu
    }

    /**
     * Overwritten by each app upgrade command.
     */
    fun setFunctionCode(code: String) {
        functionCode = code
    }

    /**
     * Read only while a start request is built, so changing it mid-transfer does not change the
     * current frame size.
     */
    fun setIsOtaMaxFrameSizeAdapterMtu(isOtaMaxFrameSizeAdapterMtu: Boolean) {
        this.isOtaMaxFrameSizeAdapterMtu = isOtaMaxFrameSizeAdapterMtu
    }
}
