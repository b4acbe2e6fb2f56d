package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant
import java.nio.ByteBuffer

/**
 * One message of the SKG watch protocol. Frame: head 0xBB | command | key | need-ACK (0/1) |
 * payload length (2, big-endian) | payload | checksum (low byte of the sum of all bytes before).
 * A subclass sets command, key and need-ACK in the build hooks and gives the payload.
 */
abstract class BasicMessage {

    var mDataCommandCmd: Byte = 0
    var mDataCommandKey: Byte = 0
    var mNeedAck: Boolean = false

    abstract fun build(): ByteArray?

    abstract fun buildDataCommandCmd()

    abstract fun buildDataCommandKey()

    abstract fun buildNeedAck()

    /** The frame of this message with the payload data. */
    fun buildMessage(data: ByteArray? = null): ByteArray? {
        buildDataCommandCmd()
        buildDataCommandKey()
        buildNeedAck()
        return encode(mDataCommandCmd, mDataCommandKey, mNeedAck, data ?: ByteArray(0))
    }

    companion object {
        const val FRAME_OVERHEAD = 7

        @JvmStatic
        fun encode(cmd: Byte, key: Byte, needAck: Boolean, payload: ByteArray): ByteArray {
            val buffer = ByteBuffer.allocate(FRAME_OVERHEAD + payload.size)
                .put(MsgConstant.MSG_HEAD_START).put(cmd).put(key).put(if (needAck) 1 else 0)
                .putShort(payload.size.toShort()).put(payload)
            val frame = buffer.array()
            frame[frame.size - 1] = checksum(frame, frame.size - 1)
            return frame
        }

        @JvmStatic
        fun checksum(data: ByteArray, length: Int): Byte {
            var sum = 0
            for (i in 0 until length) sum += data[i].toInt() and 0xFF
            return sum.toByte()
        }
    }
}
