/*
 * Holds the mutable state of one file transfer: which file it is and how many are expected, the
 * bytes read and the list of DownloadFileSendDataBean entries to send, several offsets and
 * counters for progress and resending, and frame settings such as package size, timeout and
 * interval. Callers update the fields directly, and reset puts every field back to its constructor
 * default so one instance can be reused for the next file.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.download

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DownloadFileSendDataBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType

import java.util.ArrayList

/**
 * The generated equals and hashCode compare the two ByteArray properties by reference, not by
 * content, so two instances holding equal bytes in different arrays are not equal.
 */
data class DownloadFileInfo(
    var fileType: DeviceFileType = DeviceFileType.UNKNOWN, //当前的文件类型
    var fileNumber: Int = 0, //这是第几个文件
    var fileName: String = "", //文件名
    var fileSize: Int = 0, //文件大小
    var filePath: String = "", //文件的地址
    var fileSum: Int = 0, //需要下载的文件总数量

    var readFileData: ByteArray? = null,                           //读取文件的byte数组
    var fileData: ArrayList<DownloadFileSendDataBean> = ArrayList(), //可以发送的指令集合
    var continuationFileOffset: Int = 0, // 继续传文件偏移
    var sumFileOffset: Int = 0, // 累计文件偏移
    var errorFileOffset: Int = 0, // 重传文件偏移

    var errorResendFileData: ByteArray? = null,
    var fileFrameDataSize: Int = 0, //文件中一帧数据大小

    var currentSendDataIndex: Int = 0, //当前已经发送的数据下标
    var currentSendDataTotalSize: Int = 0, //当前已经发送的数据总大小

    var packageSize: Int = 0, //返回的帧调包大小
    var fileVerifyTimeOut: Int = 0, //返回的帧校验超时时间
    var sendIntervalTime: Int = 0, //返回的帧发送间隔时间

    var isFirstDownload: Boolean = true
) {

    /**
     * Sets each field to the same value as its constructor default, so a reset instance matches a
     * freshly built DownloadFileInfo().
     */
    fun reset() {
        fileType = DeviceFileType.UNKNOWN
        fileNumber = 0
        fileName = ""
        fileSize = 0
        filePath = ""
        fileSum = 0

        readFileData = null
        // Empties the existing list in place instead of assigning a new one, so any other code
        // holding this list also sees it become empty.
        fileData.clear()
        continuationFileOffset = 0
        sumFileOffset = 0
        errorFileOffset = 0

        errorResendFileData = null
        fileFrameDataSize = 0

        currentSendDataIndex = 0
        currentSendDataTotalSize = 0

        packageSize = 0
        fileVerifyTimeOut = 0
        sendIntervalTime = 0
        isFirstDownload = true
    }

    /**
     * Replaces the generated toString and leaves out readFileData, errorResendFileData and
     * fileData, so logging an instance prints only the scalar fields and never the raw bytes or
     * the send list.
     */
    override fun toString(): String {
        return "DownloadFileInfo(" +
                "fileType=$fileType, " +
                "fileNumber=$fileNumber, " +
                "fileName='$fileName', " +
                "fileSize=$fileSize, " +
                "filePath='$filePath', " +
                "fileSum=$fileSum, " +
                "continuationFileOffset=$continuationFileOffset, " +
                "sumFileOffset=$sumFileOffset, " +
                "errorFileOffset=$errorFileOffset, " +
                "fileFrameDataSize=$fileFrameDataSize, " +
                "currentSendDataIndex=$currentSendDataIndex, " +
                "currentSendDataTotalSize=$currentSendDataTotalSize, " +
                "packageSize=$packageSize, " +
                "fileVerifyTimeOut=$fileVerifyTimeOut, " +
                "sendIntervalTime=$sendIntervalTime, " +
                "isFirstDownload=$isFirstDownload)"
    }


}
