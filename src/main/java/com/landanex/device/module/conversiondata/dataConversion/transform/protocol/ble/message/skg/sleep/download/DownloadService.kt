/*
 * Sends a local file to a BLE device as a request-and-response sequence. Loading the file sends a
 * cache-size query, and the device's reply fixes the resume offset. The remaining bytes are then
 * cut into MTU-sized frames and a start request is sent. Once the device allows the start, frames
 * are written one at a time through a main-looper Handler: writeSuccessCallBack schedules the next
 * frame and writeFailCallBack re-queues the same one. Device notices passed to
 * receiveDataFromDevice move the transfer to verification, completion or a resend from a reported
 * offset, with two Handler timeouts guarding the verify and end steps. setDownloadCallBack and
 * setFileTransferMtu must be called before a download starts, because all writes and status
 * reports go through the callback and the frame size comes from the MTU.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.download

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.StartDownloadFileRequestBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTAFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DownloadFileErrorMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DownloadFileSendDataBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DownloadFileTransfer
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DownloadFileVerifyMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.EndDownloadFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryFileCacheSizeMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.StartDownloadFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeviceFileType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DownloadFileContinuationState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DownloadFileErrorType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.EndDownloadFileState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.StartDownloadFileState
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

/**
 * One instance runs one transfer at a time. Starting a new download or stopping calls reset, which
 * drops the previous transfer's frames, flags and pending timers.
 */
class DownloadService {
    private val TAG = "DownloadService"
    /**
     * Every device write and every JSON status report goes through this callback; while it is
     * null, nothing is sent or reported and the transfer never advances.
     */
    private var downloadCallBack: IDownloadCallBack? = null

    //是否手动停止
    private var isManualStop = false

    //是否开始发送文件数据
    private var isSendFileData = false

    //Mtu
    private var mtu = 0

    //临时保存的数据
    private var tempDownloadRequestData = ""

    //临时保存的cmdCode
    private var tempDownloadRequestCode = ""

    //文件下载信息
    private var downloadFileInfo = DownloadFileInfo()

    /**
     * Timeouts and frame sends are posted here, so they run on the main thread. Each Runnable
     * below is a single instance, so removeCallbacks with it cancels exactly that pending timer.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    //错误码
    private var errorCode = DownloadFileErrorType.TYPE_1000.code

    //校验等待超时
    private val downloadFileVerifyTimeout = Runnable {
        // Posted by startDownloadFileVerifyTimer once the last frame has been written. It is
        // cancelled when the device sends its verify notice or an error notice, so it only fires
        // if the device stays silent for fileVerifyTimeOut seconds.
        ProtocolModuleLog.d(TAG, "下载文件校验超时")
        errorCode = DownloadFileErrorType.TYPE_1009.code
        downloadCallBack?.onWriteCallBack(
            tempDownloadRequestCode, GsonUtils.toJson(
                UpgradeProgressInfoBean(
                    result = ResultInfo(
                        stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                        stateMsg = "下载文件校验超时",
                        errorCode = errorCode
                    )
                )
            )
        )
    }

    //下载文件结束超时
    private val downloadFileEndTimeout = Runnable {
        ProtocolModuleLog.d(TAG, "下载文件结束超时")
        // reset runs before errorCode is set, because reset itself puts errorCode back to
        // TYPE_1000 and would otherwise overwrite TYPE_1010 in the report.
        reset()
        errorCode = DownloadFileErrorType.TYPE_1010.code
        downloadCallBack?.onWriteCallBack(
            tempDownloadRequestCode, GsonUtils.toJson(
                UpgradeProgressInfoBean(
                    result = ResultInfo(
                        stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                        stateMsg = "下载文件结束超时",
                        errorCode = errorCode
                    )
                )
            )
        )
    }

    //发送下载文件数据延时
    private val sendDownloadFileTimeout = Runnable {
        // Runs on the main looper via sendDownloadFileTimer and writes the frame at the current
        // send index.
        doSendData()
    }

    /**
     * 构建下载文件的数据
     * @param data 文件内部数据
     * @param offset 续传的文件偏移地址
     * @param frameDataSize 文件内容帧的大小
     */
    private fun buildDownloadFileData(
        data: ByteArray? = null,
        offset: Int,
        frameDataSize: Int
    ) {
        // Turns the file tail from offset onward into a list of framed messages, stores it in
        // downloadFileInfo, and then sends the start request. A null data array returns before
        // anything is sent.
        val listData = ArrayList<DownloadFileSendDataBean>()
        if (null == data) {
            return
        }
        //如果续传的文件偏移地址大于文件的大小
        if (offset >= data.size) {
            // An offset equal to the size also fails here: for a 1000-byte file, a device offset
            // of 1000 leaves no bytes to send.
            ProtocolModuleLog.d(TAG, "偏移地址大于实际大小：" + offset + "/" + data.size)
            errorCode = DownloadFileErrorType.TYPE_1000.code
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                            stateMsg = "偏移地址大于实际大小",
                            errorCode = errorCode
                        )
                    )
                )
            )
            return
        }
        //截取数据
        val operData = ByteArray(data.size - offset)
        // Only the bytes not yet held by the device are framed. For example, offset 300 on a
        // 1000-byte file copies 700 bytes.
        System.arraycopy(data, offset, operData, 0, operData.size)
        // With frameDataSize 234 and 1000 bytes from offset 0, this gives chunks of 234, 234, 234,
        // 234 and 64 bytes.
        val dataBytes = ByteUtils.splitBytes(operData, frameDataSize)
        var tempOffset = offset
        var index = 0
        for (value in dataBytes) {
            // contentFileOffset is the absolute file offset just past this chunk: 234, 468, 702,
            // 936 and 1000 in the example above. doSendData copies it into sumFileOffset, which
            // isAllDataSent compares to the file size.
            tempOffset += value.size
            // Each chunk is wrapped in a full protocol message, so sendDataSize is larger than
            // contentDataSize.
            val hexData = BasicMessage.build(
                DownloadFileTransfer(
                    fileIndex = index.toShort(),
                    fileData = value
                )
            )
            val sendData = DownloadFileSendDataBean(
                frameNum = index.toShort(),
                sendDataSize = hexData.size,
                sendData = hexData,
                contentDataSize = value.size,
                contentData = value,
                contentFileOffset = tempOffset,
                dataIndex = listData.size
            )
            listData.add(sendData)
            // Keeps index in signed 16-bit range, so after 32767 the next frame number becomes
            // -32768, matching the Short cast used for frameNum.
            index++
            index = (index and 0xffff).toShort().toInt()
        }

        // The starting offset is kept so that an error notice's absolute offset can be turned back
        // into an index into this list.
        downloadFileInfo.continuationFileOffset = offset
        downloadFileInfo.fileData = listData
        downloadFileInfo.currentSendDataTotalSize = listData.size
        // The size announced to the device is the first frame's full message size, not its content
        // size.
        downloadFileInfo.packageSize = listData[0].sendDataSize
        // Frames are only built here. Sending begins after the device answers the start request.
        startDownloadFile()
    }

    private fun doSendData() {
        // currentSendDataIndex is advanced by writeSuccessCallBack or set by
        // parseDownloadFileErrorResponse, so it must stay below the frame count.
        if (downloadFileInfo.currentSendDataIndex < downloadFileInfo.currentSendDataTotalSize) {
            val index = downloadFileInfo.currentSendDataIndex
            val data = downloadFileInfo.fileData[index]
            // sumFileOffset is updated before the write, so the progress reported on write success
            // already counts this frame.
            downloadFileInfo.sumFileOffset = data.contentFileOffset
            downloadCallBack?.writeToBleDevice(
                data.sendData,
                tempDownloadRequestCode, 0
            )
        } else {
            // Sending stops and a failure is reported instead of indexing past the frame list.
            isSendFileData = false
            ProtocolModuleLog.d(
                TAG,
                "发指令下标异常:${downloadFileInfo.currentSendDataIndex}/${downloadFileInfo.currentSendDataTotalSize}"
            )
            errorCode = DownloadFileErrorType.TYPE_1000.code
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                            stateMsg = "发指令下标异常",
                            errorCode = errorCode
                        )
                    )
                )
            )
        }
    }

    //获取文件缓存大小
    private fun getFileCacheSize() {
        // First device request of a download. The device's reply, handled by
        // parseQueryFileCacheSizeResponse, decides the resume offset.
        val data = QueryFileCacheSizeMessage(
            //文件类型
            fileType = downloadFileInfo.fileType,
            //文件序号
            fileNumber = downloadFileInfo.fileNumber,
            //文件大小
            fileSize = downloadFileInfo.fileSize,
            //文件校验和
            fileSum = downloadFileInfo.fileSum
        )
        ProtocolModuleLog.d(TAG, "文件缓存大小请求：$data")
        val bs = BasicMessage.build(data)
        downloadCallBack?.writeToBleDevice(bs, tempDownloadRequestCode, 0)
    }

    //获取进度百分比
    private fun getProgress(): Int {
        return if (downloadFileInfo.fileSize > 0) {
            // Integer percent of the file covered by frames sent so far, e.g. 468 * 100 / 1000
            // gives 46.
            downloadFileInfo.sumFileOffset * 100 / downloadFileInfo.fileSize
        } else {
            0
        }
    }

    //处理下载文件的数据
    private fun handleDownloadFileData(
        data: String,
        cmdCode: String
    ) {
        // The request code is kept because every later write and report is tagged with it.
        tempDownloadRequestData = data
        tempDownloadRequestCode = cmdCode
        // Clears the previous transfer's frames, flags and timers before new file data is loaded.
        reset()
        val mData = GsonUtils.fromJson(data, StartDownloadFileRequestBean::class.java)
        downloadFileInfo.readFileData = FileIOUtils.readFile2BytesByStream(mData.filePath)
        downloadFileInfo.fileType = DeviceFileType.getEnum(mData.fileType.toByte())
        downloadFileInfo.fileNumber = mData.fileNumber
        downloadFileInfo.fileName =
            mData.filePath.substringAfterLast(File.separator)
        // The size sent to the device comes from the file length on disk, truncated to Int, while
        // the frames come from the bytes read on the line above.
        downloadFileInfo.fileSize = FileUtils.getLength(FileUtils.getFileByPath(mData.filePath)).toInt()
        downloadFileInfo.filePath = mData.filePath
        // The checksum covers the whole file, even when the transfer resumes from an offset.
        downloadFileInfo.fileSum = ByteUtils.checksum32(downloadFileInfo.readFileData!!)
        downloadFileInfo.isFirstDownload = mData.isFirstDownload
        // Nothing else happens until the device answers the cache-size query.
        getFileCacheSize()
    }

    //所有数据都发送完毕
    private fun isAllDataSent(): Boolean {
        // True once the last written frame ends at or past the file size. With the example frames,
        // this holds after the frame ending at 1000.
        return downloadFileInfo.sumFileOffset >= downloadFileInfo.fileSize
    }

    //解析下载文件结束响应
    private fun parseDownloadFileEndResponse(deviceId: String, buffer: ByteBuffer) {
        // Stops the write loop, so late write-success callbacks no longer advance the index.
        isSendFileData = false
        val data = EndDownloadFileMessage()
        data.parseParamsData(buffer)
        // The end notice arrived, so the end timeout must not fire a second failure report.
        removeDownloadFileEndCallbacks()
        ProtocolModuleLog.d(TAG, "文件下载结束的响应：${data.state.des}")
        // After a manual stop, reset has already run and no result is reported.
        if (isManualStop) {
            return
        }
        if (data.state == EndDownloadFileState.END_STATE_SUCCESS) {
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        filePath = downloadFileInfo.filePath,
                        progress = com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo(
                            fileSize = downloadFileInfo.fileSize,
                            fileOffset = downloadFileInfo.sumFileOffset
                        ),
                        result = com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code,
                            stateMsg = UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.des

                        )
                    )

                )
            )
        } else {
            // Device end states are mapped to error codes, and any unlisted state falls back to
            // TYPE_1000.
            errorCode = when (data.state) {
                EndDownloadFileState.END_STATE_PROHIBITED -> {
                    DownloadFileErrorType.TYPE_1006.code
                }

                EndDownloadFileState.END_STATE_FILE_SIZE_ERROR -> {
                    DownloadFileErrorType.TYPE_1007.code
                }

                EndDownloadFileState.END_STATE_VERIFICATION_ERROR -> {
                    DownloadFileErrorType.TYPE_1008.code
                }

                else -> {
                    DownloadFileErrorType.TYPE_1000.code
                }
            }
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                            stateMsg = data.state.des,
                            errorCode = errorCode
                        )
                    )
                )
            )
        }
        // Clears frames and timers after success or failure, so a new download starts from
        // scratch.
        reset()
    }

    //解析下载文件异常响应
    private fun parseDownloadFileErrorResponse(deviceId: String, buffer: ByteBuffer) {
        // Timers are cancelled even after a manual stop, so a late error notice cannot leave a
        // timeout pending.
        removeDownloadFileVerifyCallbacks()
        removeDownloadFileEndCallbacks()
        if (isManualStop) {
            return
        }
        val data = DownloadFileErrorMessage()
        data.parseParamsData(buffer)
        ProtocolModuleLog.d(TAG, "文件下载异常响应解析后：$data")
        // The device reports the absolute file offset it wants resent from.
        downloadFileInfo.errorFileOffset = data.fileOffset
        val frameDataSize = downloadFileInfo.fileFrameDataSize
        // The offset is made relative to the first built frame, because the frame list starts at
        // continuationFileOffset, not at zero.
        val relativeOffset = data.fileOffset - downloadFileInfo.continuationFileOffset
        // Rejects offsets before the frame list, offsets beyond the last frame, and a non-positive
        // frame size (for example when mtu was 0 or 13).
        if (frameDataSize <= 0 || relativeOffset < 0
            || relativeOffset / frameDataSize >= downloadFileInfo.fileData.size
        ) {
            isSendFileData = false
            ProtocolModuleLog.d(
                TAG,
                "异常响应偏移地址无效:${data.fileOffset}/${downloadFileInfo.continuationFileOffset}/$frameDataSize"
            )
            errorCode = DownloadFileErrorType.TYPE_1000.code
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        result = ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                            stateMsg = "发指令下标异常",
                            errorCode = errorCode
                        )
                    )
                )
            )
            return
        }
        // Example: continuation offset 300, frame size 234 and reported offset 600 give (600 -
        // 300) / 234 = 1, the frame covering bytes 534 to 768.
        downloadFileInfo.currentSendDataIndex =
            (relativeOffset) / (frameDataSize)
        val index = downloadFileInfo.currentSendDataIndex
        val sendByte = downloadFileInfo.fileData[index]
        downloadFileInfo.sumFileOffset = sendByte.contentFileOffset
        // Sending resumes from this frame and then continues with every frame after it, because
        // each write success advances the index.
        downloadFileInfo.errorResendFileData = sendByte.sendData
        ProtocolModuleLog.d(
            TAG,
            "异常响应：失败序号:${data.frameMum},重发序号" +
                    "${sendByte.frameNum.toInt()}," +
                    "失败偏移地址:${data.fileOffset}," +
                    "续传偏移地址:${downloadFileInfo.continuationFileOffset},数据内容帧大小:${downloadFileInfo.fileFrameDataSize}"
        )
        // Re-enables the write loop, which may have stopped after the last frame was sent.
        isSendFileData = true
        // The wait uses the device-supplied send interval, as in normal sending.
        sendDownloadFileTimer(downloadFileInfo.sendIntervalTime.toLong())
    }

    //解析下载文件校验响应
    private fun parseDownloadFileVerifyResponse(deviceId: String, buffer: ByteBuffer) {
        // The payload is parsed but only its arrival matters: the verify timer is swapped for the
        // end timer.
        val data = DownloadFileVerifyMessage()
        data.parseParamsData(buffer)
        ProtocolModuleLog.d(TAG, "文件下载校验响应")
        removeDownloadFileVerifyCallbacks()
        // The end wait reuses fileVerifyTimeOut seconds from the start response.
        startDownloadFileEndTimer()
    }

    //解析文件缓存大小响应
    private fun parseQueryFileCacheSizeResponse(deviceId: String, buffer: ByteBuffer) {
        val data = QueryFileCacheSizeMessage()
        data.parseParamsData(buffer)
        ProtocolModuleLog.d(TAG, "文件缓存大小响应解析后：$data")
        // The device's offset is ignored, and the whole file is sent, when the device reports
        // another file number or the request asks for a first download.
        if (downloadFileInfo.fileNumber != data.fileNumber || downloadFileInfo.isFirstDownload) {
            data.fileOffset = 0
        }
        //Mtu减去协议开销后的数据内容帧大小
        downloadFileInfo.fileFrameDataSize =
            mtu - 3 - 2 - 8
        // For example, an mtu of 247 gives a content frame size of 234. The mtu must be set
        // beforehand, because a size of zero or less is later rejected by the error-offset check.
        buildDownloadFileData(
            offset = data.fileOffset,
            data = downloadFileInfo.readFileData,
            frameDataSize = downloadFileInfo.fileFrameDataSize
        )
    }

    //解析开始下载文件响应
    private fun parseStartDownloadFileResponse(deviceId: String, buffer: ByteBuffer) {
        val data = StartDownloadFileMessage()
        data.parseParamsData(buffer)

        // These come from the device and set the verify and end timeouts (in seconds) and the
        // delay between frames (in milliseconds).
        downloadFileInfo.fileVerifyTimeOut = data.timeout
        downloadFileInfo.sendIntervalTime = data.sendIntervalTime
        ProtocolModuleLog.d(TAG, "开始下载响应解析后：${data.toResponseString()}")
        // Sending starts only if the device allows the start and either accepted the resume or did
        // not start one.
        if (data.state == StartDownloadFileState.START_STATE_ALLOW
            && (data.continuationState == DownloadFileContinuationState.CONTINUATION_STATE_START_SUCCESS
                    || data.continuationState == DownloadFileContinuationState.CONTINUATION_STATE_NOT_START)
        ) {
            downloadCallBack?.onWriteCallBack(
                tempDownloadRequestCode, GsonUtils.toJson(
                    UpgradeProgressInfoBean(
                        filePath = downloadFileInfo.filePath,
                        progress = com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo(
                            fileSize = downloadFileInfo.fileSize,
                            fileOffset = downloadFileInfo.sumFileOffset
                        ),
                        result = com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo(
                            stateCode = UpgradeStateType.STATE_TYPE_UPGRADING.code,
                            stateMsg = UpgradeStateType.STATE_TYPE_UPGRADING.des

                        )
                    )

                )
            )
            isSendFileData = true
            // The first frame goes out with no delay. Each later frame is scheduled from
            // writeSuccessCallBack.
            sendDownloadFileTimer()
        } else {
            // A refused start is reported with the start state's code, and an allowed start with a
            // bad resume is reported with the continuation state's code.
            if (data.state != StartDownloadFileState.START_STATE_ALLOW) {
                errorCode = when (data.state) {
                    StartDownloadFileState.START_STATE_INSUFFICIENT_SPACE -> {
                        DownloadFileErrorType.TYPE_1001.code
                    }

                    StartDownloadFileState.START_STATE_MAXIMUM_QUANTITY_LIMIT -> {
                        DownloadFileErrorType.TYPE_1002.code
                    }

                    StartDownloadFileState.START_STATE_PROHIBIT_UPDATES -> {
                        DownloadFileErrorType.TYPE_1011.code
                    }

                    StartDownloadFileState.START_STATE_FILE_TYPE_ERROR -> {
                        DownloadFileErrorType.TYPE_1012.code
                    }

                    else -> {
                        DownloadFileErrorType.TYPE_1000.code
                    }
                }
                downloadCallBack?.onWriteCallBack(
                    tempDownloadRequestCode, GsonUtils.toJson(
                        UpgradeProgressInfoBean(
                            result = ResultInfo(
                                stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                                stateMsg = data.state.des,
                                errorCode = errorCode
                            )
                        )
                    )
                )
            } else {
                errorCode = when (data.continuationState) {
                    DownloadFileContinuationState.CONTINUATION_STATE_INCORRECT_NUMBER -> {
                        DownloadFileErrorType.TYPE_1003.code
                    }

                    DownloadFileContinuationState.CONTINUATION_STATE_LENGTH_INCORRECT -> {
                        DownloadFileErrorType.TYPE_1004.code
                    }

                    DownloadFileContinuationState.CONTINUATION_STATE_INCORRECT_CHECKSUM -> {
                        DownloadFileErrorType.TYPE_1005.code
                    }

                    else -> {
                        DownloadFileErrorType.TYPE_1000.code
                    }
                }
                downloadCallBack?.onWriteCallBack(
                    tempDownloadRequestCode, GsonUtils.toJson(
                        UpgradeProgressInfoBean(
                            result = ResultInfo(
                                stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code,
                                stateMsg = data.continuationState.des,
                                errorCode = errorCode
                            )
                        )
                    )
                )
            }

        }
    }


    //移除下载文件结束定时器
    private fun removeDownloadFileEndCallbacks() {
        mHandler.removeCallbacks(downloadFileEndTimeout)
    }

    //移除校验等待回调
    private fun removeDownloadFileVerifyCallbacks() {
        mHandler.removeCallbacks(downloadFileVerifyTimeout)
    }

    //移除发送下载文件回调
    private fun removeSendDownloadFileCallbacks() {
        mHandler.removeCallbacks(sendDownloadFileTimeout)
    }

    //重置
    private fun reset() {
        // Shared by a new download, a manual stop, the end timeout and the end notice. It leaves
        // mtu, the callback and isManualStop untouched.
        errorCode = DownloadFileErrorType.TYPE_1000.code
        isSendFileData = false
        downloadFileInfo.reset()
        removeDownloadFileVerifyCallbacks()
        removeDownloadFileEndCallbacks()
        removeSendDownloadFileCallbacks()
    }

    //发送下载文件的数据
    private fun sendDownloadFileTimer(time: Long = 0) {
        // At most one frame send is pending, so a resend request replaces any earlier scheduled
        // send.
        removeSendDownloadFileCallbacks()
        mHandler.postDelayed(sendDownloadFileTimeout, TimeUnit.MILLISECONDS.toMillis(time))
    }

    //开始下载文件
    private fun startDownloadFile() {
        // The resume flag is set only when the device-approved offset is above zero, so a forced
        // restart from 0 is announced as a new transfer.
        val data = StartDownloadFileMessage(
            //文件类型
            fileType = downloadFileInfo.fileType,
            //文件序号
            fileNumber = downloadFileInfo.fileNumber,
            //文件大小
            fileSize = downloadFileInfo.fileSize,
            //文件校验和
            fileSum = downloadFileInfo.fileSum,
            //数据内容帧大小
            packageSize = downloadFileInfo.packageSize.toShort(),
            //续传标记
            isContinuation = downloadFileInfo.continuationFileOffset > 0
        )
        ProtocolModuleLog.d(TAG, "开始下载请求：${data.toRequestString()}")
        val bs = BasicMessage.build(data)
        downloadCallBack?.writeToBleDevice(bs, tempDownloadRequestCode, 0)
    }

    //开始下载文件结束定时器
    private fun startDownloadFileEndTimer() {
        // Removing before posting restarts the countdown instead of adding a second timeout.
        removeDownloadFileEndCallbacks()
        mHandler.postDelayed(
            downloadFileEndTimeout,
            TimeUnit.SECONDS.toMillis(downloadFileInfo.fileVerifyTimeOut.toLong())
        )
    }

    //开始下载文件校验定时器
    private fun startDownloadFileVerifyTimer() {
        // Started only after isAllDataSent becomes true in writeSuccessCallBack.
        removeDownloadFileVerifyCallbacks()
        mHandler.postDelayed(
            downloadFileVerifyTimeout,
            TimeUnit.SECONDS.toMillis(downloadFileInfo.fileVerifyTimeOut.toLong())
        )
    }

    //处理设备回应
    fun receiveDataFromDevice(deviceId: String, message: ResponseMessage) {
        // Only DEVICE_OTA_CODE messages are handled, routed by their function code. Other commands
        // and unknown function codes are ignored.
        val functionData = message.functionData
        when (message.cmdCode) {
            CmdCodeType.DEVICE_OTA_CODE -> {
                if (functionData == OTAFunctionType.QUERY_FILE_CACHE_SIZE.code) {
                    //文件缓存大小响应
                    val payloadData = message.paramsData
                    val data = ByteBuffer.wrap(payloadData)
                    parseQueryFileCacheSizeResponse(deviceId, data)
                } else if (functionData == OTAFunctionType.START_DOWNLOAD_FILE.code) {
                    //接收设备回复消息,开始下载
                    val payloadData = message.paramsData
                    val data = ByteBuffer.wrap(payloadData)
                    parseStartDownloadFileResponse(deviceId, data)
                } else if (functionData == OTAFunctionType.NOTICE_CHECK_FILE_DATA.code) {
                    //通知校验文件数据
                    val payloadData = message.paramsData
                    val data = ByteBuffer.wrap(payloadData)
                    parseDownloadFileVerifyResponse(deviceId, data)
                } else if (functionData == OTAFunctionType.NOTICE_SEND_FILE_END.code) {
                    //通知发送文件结束
                    val payloadData = message.paramsData
                    val data = ByteBuffer.wrap(payloadData)
                    parseDownloadFileEndResponse(deviceId, data)
                } else if (functionData == OTAFunctionType.NOTICE_FILE_ERROR.code) {
                    //通知文件异常
                    val payloadData = message.paramsData
                    val data = ByteBuffer.wrap(payloadData)
                    parseDownloadFileErrorResponse(deviceId, data)
                }
            }

            else -> {}
        }
    }

    //发送指令和数据
    fun sendCommandAndData(cmdCode: String, data: String, delayTime: Long) {
        when (cmdCode) {
            "OperationCode_DownloadFile" -> {
                // Clears a previous stop so that the end and error notices of the new transfer are
                // processed.
                isManualStop = false
                handleDownloadFileData(data, cmdCode)
            }

            "OperationCode_StopDownloadFile" -> {
                // The flag stays set until the next download. End and error notices check it and
                // return without reporting.
                isManualStop = true
                reset()
            }
        }
    }

    //设置回调
    fun setDownloadCallBack(downloadCallBack: IDownloadCallBack) {
        this.downloadCallBack = downloadCallBack
    }

    //设置Mtu
    fun setFileTransferMtu(mtu: Int) {
        this.mtu = mtu
        // The MTU is capped at 512 with no lower bound, so the frame size derived from it is at
        // most 499.
        if (this.mtu > 512) {
            this.mtu = 512
        }
    }

    //发送数据发生异常
    fun writeFailCallBack(messageId: String, value: ByteArray?, cmdCode: String) {
        if (cmdCode == "OperationCode_DownloadFile") {
            // The same frame is retried, because currentSendDataIndex is not advanced on failure.
            if (isSendFileData && !isManualStop) {
                ProtocolModuleLog.d(TAG, "写入失败,重新发送数据")
                sendDownloadFileTimer(downloadFileInfo.sendIntervalTime.toLong())
            }
        }
    }

    fun writeSuccessCallBack(messageId: String, bs: ByteArray?, cmdCode: String) {
        if (cmdCode == "OperationCode_DownloadFile") {
            // Control messages such as the query and start requests are written with the same
            // code. This flag keeps their write successes from advancing the frame index.
            if (isSendFileData) {
                downloadCallBack?.onWriteCallBack(
                    tempDownloadRequestCode, GsonUtils.toJson(
                        UpgradeProgressInfoBean(
                            filePath = downloadFileInfo.filePath,
                            progress = com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo(
                                fileSize = downloadFileInfo.fileSize,
                                fileOffset = downloadFileInfo.sumFileOffset
                            ),
                            result = ResultInfo(
                                stateCode = UpgradeStateType.STATE_TYPE_UPGRADING.code,
                                stateMsg = UpgradeStateType.STATE_TYPE_UPGRADING.des
                            )
                        )
                    )
                )
                // The frame list is finished, and the verify timer waits for the device's verify
                // notice.
                if (isAllDataSent()) {
                    isSendFileData = false
                    ProtocolModuleLog.d(TAG, "所有文件数据,已发送完毕!")
                    //开始校验定时器
                    startDownloadFileVerifyTimer()
                } else {
                    // Moves to the next frame only after the previous write succeeded, spaced by
                    // the device's send interval.
                    downloadFileInfo.currentSendDataIndex += 1
                    sendDownloadFileTimer(downloadFileInfo.sendIntervalTime.toLong())
                }
            }

        }
    }

    interface IDownloadCallBack {
        fun writeToBleDevice(bytes: ByteArray?, cmdCode: String, delayTime: Long)
        fun onWriteCallBack(cmdCode: String, data: String)
    }
}
