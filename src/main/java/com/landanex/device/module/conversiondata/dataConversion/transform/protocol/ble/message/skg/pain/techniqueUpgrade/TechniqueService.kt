/*
 * Runs a queue of technique installs as a state machine driven by device replies.
 * sendCommandAndData loads the queue. next() reads one file, prebuilds its frames and sends the
 * install request, and receiveDataFromDevice advances on each INSTALL_REQUEST, INSTALL_TRANSFER
 * and INSTALL_FINISH reply. current, frames, frameIndex, fileSize and checkSum describe the single
 * install in progress and are shared by these methods. setTechniqueUpgradeInterface must be called
 * first, or every write and report is dropped. mtu is read only when next() starts a technique.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.techniqueUpgrade

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueInstallFinish
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueInstallRequest
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.TechniqueInstallTransfer
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OTACompleteResultType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.TechniqueFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.TransferOTAResultType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.io.File
import java.nio.ByteBuffer

/**
 * Installs massage techniques ("OperationCode_InstallTechnique") on a pain device, one after the
 * other, as the firmware OTA does: install request → one frame per acknowledgement → finish. The
 * technique files were downloaded by the caller (TechniqueBean.filePath). Progress and result go to
 * the app as UpgradeTechniqueInfoBean JSON.
 */
class TechniqueService {

    /**
     * This is capped at 512 when used, so larger MTUs do not enlarge frames further.
     */
    private var mtu = 247
    private var callBack: ITechniqueUpgradeCallBack? = null
    /**
     * Set by sendCommandAndData and passed back on every write and report.
     */
    private var cmdCode = ""
    private val queue = ArrayList<TechniqueBean>()
    /**
     * Null means idle, and in that state receiveDataFromDevice ignores every reply.
     */
    private var current: TechniqueBean? = null
    private var frames: List<ByteArray> = emptyList()
    /**
     * Counts the frames the device has acknowledged. It is both the index of the next frame to
     * send and the progress figure.
     */
    private var frameIndex = 0
    private var fileSize = 0
    private var checkSum = 0

    fun setFileTransferMtu(mtu: Int) {
        this.mtu = mtu
    }

    fun setTechniqueUpgradeInterface(callBack: ITechniqueUpgradeCallBack) {
        this.callBack = callBack
    }

    fun sendCommandAndData(cmdCode: String, data: String, delayTime: Long) {
        // Only the install command is handled. Other codes, and JSON that GsonUtils cannot parse,
        // return without changing any state.
        if (cmdCode != "OperationCode_InstallTechnique") return
        val bean = GsonUtils.fromJson(data, InstallTechniqueBean::class.java) ?: return
        this.cmdCode = cmdCode
        // A new call replaces whatever is still queued, and next() replaces current.
        queue.clear()
        queue.addAll(bean.modeList)
        next()
    }

    private fun next() {
        // An empty queue leaves current null, which ends the run and stops all further reply
        // handling.
        val technique = queue.removeFirstOrNull()
        current = technique
        if (technique == null) return
        // A missing path, a path that is not a regular file, or an empty file all go to fail(),
        // which also drops the remaining techniques.
        val bytes = technique.filePath?.let { File(it) }?.takeIf { it.isFile }?.readBytes()
        if (bytes == null || bytes.isEmpty()) {
            fail("technique file not found: ${technique.filePath}")
            return
        }
        // Frame: 7 header bytes + 2 sequence + data + 1 checksum, within the MTU less 3 ATT bytes.
        val packageSize = ((minOf(mtu, 512) - 3 - BasicMessage.FRAME_OVERHEAD - 2) / 4) * 4
        // The piece size is min(mtu, 512) less 3, FRAME_OVERHEAD and 2, rounded down to a multiple
        // of 4; for example, a remainder of 233 becomes 232. Each piece is prebuilt as a complete
        // transfer frame, with its list index as its sequence number, so replies only need to pick
        // frames[frameIndex].
        frames = ByteUtils.splitBytes(bytes, packageSize).mapIndexed { i, piece ->
            BasicMessage.build(TechniqueInstallTransfer(i.toShort(), piece))
        }
        frameIndex = 0
        fileSize = bytes.size
        // The checksum covers the whole file and is sent twice: in the request here and again in
        // the finish frame.
        checkSum = ByteUtils.checksum32(bytes)
        write(BasicMessage.build(TechniqueInstallRequest(technique.modeId.toInt(), fileSize, checkSum, packageSize.toShort())))
    }

    fun receiveDataFromDevice(deviceId: String, message: ResponseMessage) {
        // Replies from other commands, and function codes not listed below, are ignored.
        val technique = current ?: return
        if (message.cmdCode != CmdCodeType.DEVICE_TECHNIQUE_CODE) return
        val buffer = ByteBuffer.wrap(message.paramsData)
        when (message.functionData) {
            TechniqueFunctionType.INSTALL_REQUEST.code ->
                if (TechniqueInstallRequest().parseParamsData(buffer).isAllowInstall) write(frames[0]) else fail("device refused ${technique.modeId}")
            TechniqueFunctionType.INSTALL_TRANSFER.code -> {
                // Any result other than SUCCESS_TYPE, including CHECK_ERROR_TYPE, aborts the whole
                // queue. No frame is resent.
                if (TechniqueInstallTransfer().parseParamsData(buffer).result != TransferOTAResultType.SUCCESS_TYPE) {
                    fail("frame $frameIndex refused")
                    return
                }
                // Progress is reported after each acknowledgement, for example 3 of 10. Once
                // frameIndex reaches frames.size, the finish frame goes out instead of data.
                frameIndex++
                report(UpgradeStateType.STATE_TYPE_UPGRADING, technique.modeId)
                if (frameIndex < frames.size) write(frames[frameIndex])
                else write(BasicMessage.build(TechniqueInstallFinish(technique.modeId.toInt(), fileSize, checkSum)))
            }
            TechniqueFunctionType.INSTALL_FINISH.code -> {
                if (TechniqueInstallFinish().parseParamsData(buffer).result != OTACompleteResultType.SUCCESS_TYPE) {
                    fail("install of ${technique.modeId} failed")
                    return
                }
                // Success is reported before next() resets frames and frameIndex, so the progress
                // shows all frames done.
                report(UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS, technique.modeId)
                next()
            }
        }
    }

    private fun write(frame: ByteArray) {
        // A timeout of 0 is passed on every write. With no callback set, the frame is silently
        // dropped.
        callBack?.writeToBleDevice(frame, cmdCode, 0)
    }

    private fun report(state: UpgradeStateType, modeId: String) {
        // ProgressInfo receives the total frame count and the number of frames acknowledged so
        // far.
        val bean = UpgradeTechniqueInfoBean(modeId, ProgressInfo(frames.size, frameIndex), ResultInfo(state.code, state.des))
        callBack?.onWriteCallBack(cmdCode, GsonUtils.toJson(bean))
    }

    private fun fail(reason: String) {
        ProtocolModuleLog.e("TechniqueService: $reason")
        val modeId = current?.modeId
        // Clearing current and queue makes later replies for the aborted install fall through. The
        // failure bean carries the reason as its message, and its modeId is null if nothing was
        // running.
        current = null
        queue.clear()
        val bean = UpgradeTechniqueInfoBean(modeId, result = ResultInfo(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code, reason))
        callBack?.onWriteCallBack(cmdCode, GsonUtils.toJson(bean))
    }
}
