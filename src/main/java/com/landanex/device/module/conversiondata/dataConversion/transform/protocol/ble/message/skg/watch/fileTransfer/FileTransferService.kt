/*
 * Drives a file transfer to the watch through three entry points that share state.
 * sendCommandAndData reads the file, prebuilds every content frame, resets index and sending, and
 * writes the request. receiveDataFromDevice handles the watch's answers to the request and to
 * complete. writeDataSuccess advances one frame for each confirmed write and sends complete after
 * the last one. end clears frames, so any later answer is ignored until the next send.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.fileTransfer

import com.blankj.utilcode.util.FileIOUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.WatchFrameParser
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import java.nio.ByteBuffer

/**
 * Sends a file to the watch: a dial ("OperationCode_InstallDial") or firmware ("OperationCode_OTA"),
 * both given as UpgradeProgressInfoBean JSON with the file's path. File-transfer command: request
 * (file type, size, checksum32), answered with a status; then the content, one frame (index 2 +
 * data) per written frame; then complete, answered with a status (0 = ok).
 */
class FileTransferService {

    var fileTransferInterface: IFileTransferCallBack? = null
    /**
     * This is read only when sendCommandAndData computes the piece size, so it must be set before
     * that call.
     */
    var fileTransferMtu: Int = 247

    private val parser = WatchFrameParser()
    private var cmdCode = ""
    private var filePath = ""
    private var frames: List<ByteArray> = emptyList()
    private var index = 0
    private var sending = false

    fun sendCommandAndData(cmdCode: String, data: String, cmdDelayTime: Long) {
        // Any other operation code returns before any transfer state is changed.
        val type: Byte = when (cmdCode) {
            "OperationCode_InstallDial" -> 1
            "OperationCode_OTA" -> 2
            else -> return
        }
        val bean = GsonUtils.fromJson(data, UpgradeProgressInfoBean::class.java) ?: return
        this.cmdCode = cmdCode
        filePath = bean.filePath
        val file = FileIOUtils.readFile2BytesByStream(filePath)
        if (file == null || file.isEmpty()) {
            report(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL, "file not found", false)
            return
        }
        // For example, MTU 247 gives 247 − 3 − 7 − 2 = 235 file bytes per piece, and each frame is
        // 7 + 2 + 235 = 244 bytes. The MTU is capped at 512, and the piece size never drops below
        // 16 bytes.
        val size = maxOf(16, minOf(fileTransferMtu, 512) - 3 - BasicMessage.FRAME_OVERHEAD - 2)
        frames = ByteUtils.splitBytes(file, size).mapIndexed { i, piece ->
            BasicMessage.encode(MsgConstant.MSG_FILE_TRANSFER_CMD, MsgConstant.MSG_FILE_TRANSFER_CONTENT_KEY, false,
                ByteBuffer.allocate(2 + piece.size).putShort(i.toShort()).put(piece).array())
        }
        index = 0
        sending = false
        // The request payload is 9 bytes: the file type, then the file size and the 32-bit byte
        // sum, both as big-endian Ints from ByteBuffer.
        val request = ByteBuffer.allocate(9).put(type).putInt(file.size).putInt(ByteUtils.checksum32(file)).array()
        write(BasicMessage.encode(MsgConstant.MSG_FILE_TRANSFER_CMD, MsgConstant.MSG_FILE_TRANSFER_REQUEST_KEY, true, request))
    }

    fun receiveDataFromDevice(data: ByteArray) {
        for (frame in parser.parse(data)) {
            // Empty frames means no transfer is running or it has already ended, so late or
            // unrelated answers are dropped here.
            if (frame.cmd != MsgConstant.MSG_FILE_TRANSFER_CMD || frames.isEmpty()) continue
            // The status is the first payload byte, and 0 means accepted. An empty payload counts
            // as a refusal.
            val ok = frame.payload.firstOrNull()?.toInt() == 0
            when (frame.key) {
                MsgConstant.MSG_FILE_TRANSFER_REQUEST_KEY -> if (ok) {
                    sending = true
                    report(UpgradeStateType.STATE_TYPE_UPGRADING, "", true)
                    // Only the first content frame is written here, after the watch accepts. Each
                    // later frame is sent from writeDataSuccess once the previous write is
                    // confirmed.
                    write(frames[0])
                } else end(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL, "watch refused the file")
                MsgConstant.MSG_FILE_TRANSFER_COMPLETE_KEY ->
                    end(if (ok) UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS else UpgradeStateType.STATE_TYPE_UPGRADING_FAIL, "")
            }
        }
    }

    /** A frame was written: the next one goes, or complete after the last. */
    fun writeDataSuccess(byteArray: ByteArray?, cmdCode: String) {
        // The confirmed bytes must equal frames[index] by content, so confirmations of the
        // request, of complete or of other commands never move the index. After the last frame,
        // index equals frames.size, getOrNull gives null, and the method stops advancing.
        if (!sending || cmdCode != this.cmdCode || byteArray == null || frames.getOrNull(index)?.contentEquals(byteArray) != true) return
        index++
        if (index % 20 == 0) report(UpgradeStateType.STATE_TYPE_UPGRADING, "", true)
        if (index < frames.size) {
            write(frames[index])
        } else {
            sending = false
            write(BasicMessage.encode(MsgConstant.MSG_FILE_TRANSFER_CMD, MsgConstant.MSG_FILE_TRANSFER_COMPLETE_KEY, true, ByteArray(0)))
        }
    }

    private fun end(state: UpgradeStateType, reason: String) {
        // Only the fail state is reported with writeResult false; success also counts as true.
        report(state, reason, state != UpgradeStateType.STATE_TYPE_UPGRADING_FAIL)
        frames = emptyList()
        sending = false
    }

    private fun write(frame: ByteArray) {
        fileTransferInterface?.writeToDevice(frame, cmdCode, 0)
    }

    /**
     * The progress is built from the frame count and the current index. An empty reason falls back
     * to the state's description text.
     */
    private fun report(state: UpgradeStateType, reason: String, ok: Boolean) {
        val bean = UpgradeProgressInfoBean(
            filePath = filePath, progress = ProgressInfo(frames.size, index),
            result = ResultInfo(state.code, reason.ifEmpty { state.des })
        )
        fileTransferInterface?.onWriteCallBack(cmdCode, GsonUtils.toJson(bean), ok)
    }
}
