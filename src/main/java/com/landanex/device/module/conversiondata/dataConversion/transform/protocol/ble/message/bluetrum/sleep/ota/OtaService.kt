/*
 * Runs a firmware upgrade of a sleep device as a stop-and-wait exchange. sendCommandAndData loads
 * the file named in the JSON and sends the start packet. Each reply passed to
 * receiveDataFromDevice then picks the next packet from the offset the device returns, until the
 * end packet is answered. The callback must be set first, because every packet and every progress
 * or result report goes through it. An empty file array marks that no upgrade is running; it is
 * emptied on success or refusal.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.bluetrum.sleep.ota

import com.blankj.utilcode.util.FileIOUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.ProgressInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.nio.ByteBuffer

/**
 * Firmware upgrade of a Bluetrum-chip sleep device over its own OTA GATT service (raw packets,
 * not SKG frames): start (0x01, file size 4, checksum32 4) → data (0x02, offset 4, bytes) one
 * packet per answer, the device answering (opcode, status 0 = ok, next offset 4) → end (0x03).
 */
class OtaService {

    private var callBack: IOTAUpgradeCallBack? = null
    private var cmdCode = ""
    private var filePath = ""
    private var file: ByteArray = ByteArray(0)
    /**
     * Byte position of the next data packet. It is reset to 0 at start and then taken from each
     * data reply, so the device decides what is sent next.
     */
    private var offset = 0
    /**
     * Bytes of file per data packet, so a data packet is 5 plus up to 200 bytes. A 450-byte file
     * goes out as 200, 200 and 50 bytes.
     */
    private var packetSize = 200

    fun setOtaUpgradeInterface(callBack: IOTAUpgradeCallBack) {
        this.callBack = callBack
    }

    fun sendCommandAndData(cmdCode: String, data: String, delayTime: Long) {
        if (cmdCode != "OperationCode_OTA") return
        val bean = GsonUtils.fromJson(data, UpgradeProgressInfoBean::class.java) ?: return
        val bytes = FileIOUtils.readFile2BytesByStream(bean.filePath)
        this.cmdCode = cmdCode
        filePath = bean.filePath
        if (bytes == null || bytes.isEmpty()) {
            report(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL, "file not found")
            return
        }
        file = bytes
        offset = 0
        write(ByteBuffer.allocate(9).put(OP_START).putInt(file.size).putInt(ByteUtils.checksum32(file)).array())
    }

    fun receiveDataFromDevice(deviceId: String, data: ByteArray) {
        // With an empty file no upgrade is running, so late replies are dropped. A reply needs at
        // least its opcode and status bytes.
        if (file.isEmpty() || data.size < 2) return
        val buffer = ByteBuffer.wrap(data)
        val op = buffer.get()
        if (buffer.get().toInt() != 0) {
            report(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL, "device refused step $op")
            file = ByteArray(0)
            return
        }
        when (op) {
            OP_START, OP_DATA -> {
                // A data reply without a 4-byte offset leaves offset as it was, so the same packet
                // is sent again. A start reply keeps offset 0.
                if (op == OP_DATA && buffer.remaining() >= 4) offset = buffer.getInt()
                if (op == OP_DATA) report(UpgradeStateType.STATE_TYPE_UPGRADING, "")
                if (offset >= file.size) {
                    write(byteArrayOf(OP_END))
                } else {
                    val end = minOf(offset + packetSize, file.size)
                    write(ByteBuffer.allocate(5 + end - offset).put(OP_DATA).putInt(offset).put(file, offset, end - offset).array())
                }
            }
            OP_END -> {
                report(UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS, "")
                file = ByteArray(0)
            }
        }
    }

    private fun write(packet: ByteArray) {
        callBack?.writeToBleDevice(packet, cmdCode, 0)
    }

    private fun report(state: UpgradeStateType, reason: String) {
        ProtocolModuleLog.d("bluetrum ota $state $offset/${file.size} $reason")
        val bean = UpgradeProgressInfoBean(
            filePath = filePath, progress = ProgressInfo(fileSize = file.size, fileOffset = offset),
            result = ResultInfo(state.code, reason.ifEmpty { state.des })
        )
        callBack?.onWriteCallBack(cmdCode, GsonUtils.toJson(bean))
    }

    private companion object {
        const val OP_START: Byte = 0x01
        const val OP_DATA: Byte = 0x02
        const val OP_END: Byte = 0x03
    }
}
