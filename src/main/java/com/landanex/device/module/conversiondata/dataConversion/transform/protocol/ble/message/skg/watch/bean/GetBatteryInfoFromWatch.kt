/*
 * Builds the battery request frame: buildMessage runs the three hooks below, then encodes the
 * get-parameter command, the battery key and need-ACK 1 around an empty payload.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant

/** Asks a watch for its battery (get-parameter command, battery key); it answers level and status. */
class GetBatteryInfoFromWatch : BasicMessage() {

    /**
     * No payload is passed, so the length field is 0 and the frame is 7 bytes.
     */
    override fun build(): ByteArray? = buildMessage()

    override fun buildDataCommandCmd() {
        mDataCommandCmd = MsgConstant.MSG_GET_PARAM_CMD
    }

    override fun buildDataCommandKey() {
        mDataCommandKey = MsgConstant.MSG_GET_PARAM_BATTERY_INFO_KEY
    }

    override fun buildNeedAck() {
        mNeedAck = true
    }
}
