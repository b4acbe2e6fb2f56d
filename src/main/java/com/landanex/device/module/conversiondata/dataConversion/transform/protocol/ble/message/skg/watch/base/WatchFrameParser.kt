/*
 * Reassembles watch frames from notification chunks: each parse call appends the chunk to the
 * pending buffer, scans it for whole frames whose checksum matches, and keeps the unconsumed tail
 * for the next call, so a frame split over two notifications is still returned once.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant
import java.io.ByteArrayOutputStream

/**
 * Splits what a watch notifies into frames (see BasicMessage); an unfinished frame is kept for
 * the next call, bytes before a head and frames with a bad checksum are dropped.
 */
class WatchFrameParser {

    class Frame(val cmd: Byte, val key: Byte, val needAck: Boolean, val payload: ByteArray)

    private val pending = ByteArrayOutputStream()

    @Synchronized
    fun parse(data: ByteArray): List<Frame> {
        pending.write(data)
        val bytes = pending.toByteArray()
        val frames = ArrayList<Frame>()
        var pos = 0
        while (pos < bytes.size) {
            if (bytes[pos] != MsgConstant.MSG_HEAD_START) {
                pos++
                continue
            }
            if (bytes.size - pos < BasicMessage.FRAME_OVERHEAD) break
            // The length field is big-endian at offsets 4 and 5; for example 0x00 0x03 gives a
            // 3-byte payload and end = pos + 10.
            val length = ((bytes[pos + 4].toInt() and 0xFF) shl 8) or (bytes[pos + 5].toInt() and 0xFF)
            val end = pos + BasicMessage.FRAME_OVERHEAD + length
            if (end > bytes.size) break
            val frame = bytes.copyOfRange(pos, end)
            // A bad checksum moves on by only one byte, so a head byte inside the rejected bytes
            // can still start a frame.
            if (BasicMessage.checksum(frame, frame.size - 1) != frame[frame.size - 1]) {
                pos++
                continue
            }
            frames.add(Frame(frame[1], frame[2], frame[3].toInt() == 1, frame.copyOfRange(6, 6 + length)))
            pos = end
        }
        pending.reset()
        if (pos < bytes.size) pending.write(bytes, pos, bytes.size - pos)
        return frames
    }
}
