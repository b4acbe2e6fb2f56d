/*
 * Holds a decoded device frame so it can be encoded again with a fresh checksum, for example after
 * frameType, its only mutable field, is changed. build(false) gives an 8-byte frame whose length
 * field is 0.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType

/** One frame read from the device. */
class ResponseMessage(
    var frameType: FrameType,
    val callMode: CallModeType,
    val cmdCode: CmdCodeType,
    val functionData: Byte,
    val paramsData: ByteArray
) {
    /** The frame again, as it stands now (with its parameters when withParams, else without). */
    fun build(withParams: Boolean): ByteArray =
        BasicMessage.encode(frameType, callMode, cmdCode, functionData, if (withParams) paramsData else ByteArray(0))

    /**
     * Shows only the parameter count, not the bytes, and leaves out callMode.
     */
    override fun toString(): String =
        "ResponseMessage(frameType=$frameType, cmdCode=$cmdCode, functionData=$functionData, params=${paramsData.size})"
}
