/*
 * Decodes one five-byte wear entry: a four-byte UTC value followed by a one-byte status.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils

class WearingRecordNode constructor(
    var utc: UInt = 0u,
    var status: UByte = 0u
) {
    //解析
    fun build(data: ByteArray?) {
        data?.apply {
            // An array of any other length leaves utc and status unchanged.
            if (size != dataBytesSize) return
            var offset = 0
            val utcData = ByteArray(UInt.SIZE_BYTES)
            System.arraycopy(this, offset, utcData, 0, UInt.SIZE_BYTES)
            utc = HexUtils.bytes2IntLittle(utcData).toUInt()
            offset += UInt.SIZE_BYTES
            status = this[offset++].toUByte()
        }
    }

    override fun toString(): String {
        // status is printed under the label value.
        return "WearingRecordNode(utc=$utc, value=$status)"
    }

    companion object {
        /**
         * 4 + 1 = 5 bytes; WearingRecordDataBean advances by this size for each node.
         */
        const val dataBytesSize = UInt.SIZE_BYTES + UByte.SIZE_BYTES
    }
}
