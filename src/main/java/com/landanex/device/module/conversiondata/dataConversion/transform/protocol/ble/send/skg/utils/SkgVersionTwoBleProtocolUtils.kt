/*
 * buildFrameData appends each notification to pending, scans the joined bytes and returns the
 * complete frames in arrival order, or null when none completed. A frame is a head byte, a
 * two-byte big-endian length, frame type, call mode, command code and one more header byte. Then
 * come length parameter bytes and a trailing checksum over everything before it.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import java.io.ByteArrayOutputStream

/**
 * Splits what the device notifies into SKG frames. A frame may arrive over several notifications
 * and one notification may hold several frames: the bytes of an unfinished frame are kept for the
 * next call. Bytes before a frame head, frames with a bad checksum and frames of unknown type or
 * command are dropped.
 */
class SkgVersionTwoBleProtocolUtils {

    private val pending = ByteArrayOutputStream()

    /**
     * Synchronized because pending carries bytes from one call to the next.
     */
    @Synchronized
    fun buildFrameData(data: ByteArray): List<ResponseMessage>? {
        pending.write(data)
        val bytes = pending.toByteArray()
        val frames = ArrayList<ResponseMessage>()
        var pos = 0
        while (pos < bytes.size) {
            if (bytes[pos] != BasicMessage.FRAME_HEAD) {
                pos++
                continue
            }
            // Too few bytes remain for a header: stop, and keep them from this head on.
            if (bytes.size - pos < BasicMessage.FRAME_OVERHEAD) break
            // For example, 0x01 0x02 gives 258.
            val length = ((bytes[pos + 1].toInt() and 0xFF) shl 8) or (bytes[pos + 2].toInt() and 0xFF)
            val end = pos + BasicMessage.FRAME_OVERHEAD + length
            if (end > bytes.size) {
                // An unfinished frame whose length is above MAX_PARAMS is taken as a false head
                // and skipped; a plausible one waits for more bytes.
                if (length > MAX_PARAMS) {
                    pos++
                    continue
                }
                break
            }
            val frame = bytes.copyOfRange(pos, end)
            val frameType = FrameType.getEnum(frame[3])
            val callMode = CallModeType.getEnum(frame[4])
            val cmdCode = CmdCodeType.getEnum(frame[5])
            if (BasicMessage.checksum(frame, frame.size - 1) != frame[frame.size - 1]
                || frameType == null || callMode == null || cmdCode == null
            ) {
                DataConversionLog.w("drop bad frame at $pos")
                // Moving one byte, not to end, lets a real head inside the rejected bytes still
                // start a frame.
                pos++
                continue
            }
            frames.add(ResponseMessage(frameType, callMode, cmdCode, frame[6], frame.copyOfRange(7, 7 + length)))
            pos = end
        }
        pending.reset()
        // Only bytes from pos on are kept; skipped bytes before it are gone.
        if (pos < bytes.size) pending.write(bytes, pos, bytes.size - pos)
        return frames.ifEmpty { null }
    }

    private companion object {
        const val MAX_PARAMS = 1024
    }
}
