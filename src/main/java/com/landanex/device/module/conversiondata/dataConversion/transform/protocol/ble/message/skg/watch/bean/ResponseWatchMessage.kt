/*
 * Builds the watch's one-byte result reply, whose key and command are set by the caller rather
 * than by the subclass hooks.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage

import java.nio.ByteBuffer

class ResponseWatchMessage(val resultCode: Int) : BasicMessage() {

    /**
     * These hooks are left empty, so buildCmdAndKey must be called before build to set the command
     * and key.
     */
    override fun buildDataCommandCmd() {
    }

    override fun buildDataCommandKey() {
    }

    override fun buildNeedAck() {
    }

    /**
     * 构建
     */
    override fun build(): ByteArray? {
        return buildMessage(buildParamData())
    }



    fun buildCmdAndKey(
        cmd: Byte = 0x00,
        key: Byte = 0x00
    ) {
        mDataCommandCmd = cmd
        mDataCommandKey = key
    }


    /**
     * Only the low byte of resultCode is sent, so 1 becomes 0x01 and 256 becomes 0x00.
     */
    fun buildParamData(): ByteArray? {
        val buffer = ByteBuffer.allocate(1)
        buffer.put(resultCode.toByte())
        return buffer.array()
    }

}
